/*
 * Inflates or wraps the premium dialog layout and checks six required children: buy, canceling,
 * coin_image, premium_main, text_most and text_most_extra. inflate inflates without attaching,
 * optionally adds the root to parent, then delegates to bind. bind stops at the first absent child
 * and throws a NullPointerException with its resource name, and casts the root to ScrollView only
 * after every child was found.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.elnoto.minidiarynotes.R;

public final class DialogboxPremiumBinding {

    /**
     * A true attachToParent with a null parent fails at parent.addView, so callers that attach
     * must pass a parent.
     */
    @NonNull
    public static DialogboxPremiumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets matching layout parameters; attaching is left
        // to the next step.
        View root = inflater.inflate(R.layout.dialogbox_premium, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogboxPremiumBinding bind(@NonNull View rootView) {
        // Holds the id of the first required child that is not found.
        int id;
        // Lookups run in declaration order; for example, if both coin_image and text_most are
        // absent, the error names coin_image because it is checked first.
        missingId: {
            id = R.id.buy;
            MaterialButton buy = ViewBindings.findChildViewById(rootView, id);
            if (buy == null) {
                break missingId;
            }

            id = R.id.canceling;
            MaterialButton premium = ViewBindings.findChildViewById(rootView, id);
            if (premium == null) {
                break missingId;
            }

            id = R.id.coin_image;
            ImageView premiumImage = ViewBindings.findChildViewById(rootView, id);
            if (premiumImage == null) {
                break missingId;
            }

            id = R.id.premium_main;
            // premium_main is required like the others; a child with this id of a type other than
            // LinearLayout fails the assignment with ClassCastException.
            LinearLayout premiumMain = ViewBindings.findChildViewById(rootView, id);
            if (premiumMain == null) {
                break missingId;
            }

            id = R.id.text_most;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.text_most_extra;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            // The root view must be a ScrollView.
            ScrollView root = (ScrollView) rootView;
            // The ScrollView cast above comes after all six checks, so a missing child is reported
            // before a wrong root type.
            return new DialogboxPremiumBinding();
        }
        // getResourceName yields the full name, e.g. "com.elnoto.minidiarynotes:id/coin_image".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
