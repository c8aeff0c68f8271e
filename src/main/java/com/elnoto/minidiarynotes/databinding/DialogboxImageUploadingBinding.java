/*
 * Checks the image uploading dialog layout built from R.layout.dialogbox_image_uploading. bind
 * requires a MaterialButton and a TextView, then casts the root to RelativeLayout, and otherwise
 * throws naming the first missing view.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.elnoto.minidiarynotes.R;

public final class DialogboxImageUploadingBinding {

    public static DialogboxImageUploadingBinding bind(View rootView) {
        // If the button is missing the message names 2131361985; if only the TextView is missing,
        // id has moved on and it names 2131362601.
        int id = 2131361985;
        MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (cancelButton != null) {
            id = 2131362601;
            TextView textTitleDialog = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textTitleDialog != null) {
                // A root that is not a RelativeLayout fails here with ClassCastException after
                // both children pass.
                RelativeLayout parentLayout = (RelativeLayout) rootView;
                return new DialogboxImageUploadingBinding();
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static DialogboxImageUploadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialogbox_image_uploading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
