/*
 * Checks the backgrounds dialog layout built from R.layout.dialogbox_backgrounds. bind first casts
 * the root to CardView, then requires a ProgressBar and a title TextView, and throws with the
 * missing view's resource name if either lookup fails.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.elnoto.minidiarynotes.R;

public final class DialogboxBackgroundsBinding {

    public static DialogboxBackgroundsBinding bind(View rootView) {
        // Unlike the other bind methods that look up children, the root cast comes before any
        // lookup, so a root that is not a CardView throws ClassCastException even when child views
        // are missing.
        CardView rootView2 = (CardView) rootView;
        int id = 2131362653;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progressBar != null) {
            id = 2131362839;
            TextView textTitleDialogTextPath = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textTitleDialogTextPath != null) {
                return new DialogboxBackgroundsBinding();
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static DialogboxBackgroundsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialogbox_backgrounds, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
