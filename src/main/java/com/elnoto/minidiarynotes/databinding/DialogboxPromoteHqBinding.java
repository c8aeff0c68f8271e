/*
 * Inflates or wraps the promote dialog layout and checks five required children under a
 * RelativeLayout root: buy, canceling, coin_image, text_most and text_most_extra. inflate inflates
 * unattached, adds the root to parent when asked, then hands the root to bind. bind stops at the
 * first absent child with a NullPointerException naming it, and otherwise returns a new binding.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.elnoto.minidiarynotes.R;

public final class DialogboxPromoteHqBinding {

    /**
     * Callers passing attachToParent true must pass a parent, because parent.addView is called
     * without a check.
     */
    @NonNull
    public static DialogboxPromoteHqBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout parameters here; attaching happens in the next
        // step.
        View root = inflater.inflate(R.layout.dialogbox_promote_hq, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogboxPromoteHqBinding bind(@NonNull View rootView) {
        // Holds the id of the first required child that is not found.
        int id;
        // Ids are resolved against this rootView only, so reusing buy or text_most in other
        // layouts does not clash.
        missingId: {
            id = R.id.buy;
            MaterialButton buy = ViewBindings.findChildViewById(rootView, id);
            if (buy == null) {
                break missingId;
            }

            id = R.id.canceling;
            // canceling must be a MaterialButton; a different view type under this id fails the
            // assignment with ClassCastException.
            MaterialButton canceling = ViewBindings.findChildViewById(rootView, id);
            if (canceling == null) {
                break missingId;
            }

            id = R.id.coin_image;
            ImageView coinImage = ViewBindings.findChildViewById(rootView, id);
            if (coinImage == null) {
                break missingId;
            }

            id = R.id.text_most;
            TextView textMost = ViewBindings.findChildViewById(rootView, id);
            if (textMost == null) {
                break missingId;
            }

            id = R.id.text_most_extra;
            TextView textMostExtra = ViewBindings.findChildViewById(rootView, id);
            if (textMostExtra == null) {
                break missingId;
            }

            // The root view must be a RelativeLayout.
            RelativeLayout root = (RelativeLayout) rootView;
            // Reached only after all five lookups succeed and the root is a RelativeLayout.
            return new DialogboxPromoteHqBinding();
        }
        // For example, "Missing required view with ID: com.elnoto.minidiarynotes:id/buy".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
