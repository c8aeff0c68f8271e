/*
 * Inflates or wraps the free limit dialog layout and checks four required children under a
 * RelativeLayout root: coin_image, img, text_most and text_most_extra. inflate inflates
 * unattached, adds the root to parent if asked, and then calls bind. bind throws a
 * NullPointerException naming the first missing child in check order, and otherwise returns a new
 * binding.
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

public final class DialogboxReachedFreeLimitBinding {

    /**
     * attachToParent true with a null parent fails at parent.addView.
     */
    @NonNull
    public static DialogboxReachedFreeLimitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding afterwards leaves the returned root as the view that
        // bind checks.
        View root = inflater.inflate(R.layout.dialogbox_reached_free_limit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogboxReachedFreeLimitBinding bind(@NonNull View rootView) {
        // Holds the id of the first required child that is not found.
        int id;
        // coin_image is searched first, so a layout missing both it and img reports coin_image.
        missingId: {
            id = R.id.coin_image;
            ImageView coinImage = ViewBindings.findChildViewById(rootView, id);
            if (coinImage == null) {
                break missingId;
            }

            id = R.id.img;
            // img is typed as a MaterialButton; a view of any other type under this id fails the
            // assignment with ClassCastException.
            MaterialButton img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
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
            // The root cast runs after all four checks, so missing children are reported before a
            // wrong root type.
            return new DialogboxReachedFreeLimitBinding();
        }
        // For example, "com.elnoto.minidiarynotes:id/text_most" when that text view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
