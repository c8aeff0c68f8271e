/*
 * Checks the delete dialog layout built from R.layout.dialogbox_delete. bind requires four
 * TextView children in a fixed order, then casts the root to RelativeLayout, and otherwise throws
 * naming the first missing view.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoto.minidiarynotes.R;

public final class DialogboxDeleteBinding {

    public static DialogboxDeleteBinding bind(View rootView) {
        // Each ID is stored in id before its lookup so the final throw can name whichever view was
        // missing first, e.g. 2131362123 if only the first TextView is found.
        int id = 2131362041;
        TextView DescriptionTextTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (DescriptionTextTitle != null) {
            id = 2131362123;
            TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton != null) {
                id = 2131362485;
                TextView okButton = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (okButton != null) {
                    // The welcome layout also requires a view with this ID; lookups are scoped to
                    // rootView, so only this layout's view with that ID is found.
                    id = 2131362869;
                    TextView textTitleDialog = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (textTitleDialog != null) {
                        // Cast only after all four children pass; a different root type throws
                        // ClassCastException here.
                        RelativeLayout parentLayout = (RelativeLayout) rootView;
                        return new DialogboxDeleteBinding();
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static DialogboxDeleteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialogbox_delete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
