/*
 * Checks the password dialog layout built from R.layout.dialogbox_password. bind requires three
 * TextViews and an EditText, then casts the root to RelativeLayout. It returns an empty binding,
 * or throws naming the first missing view.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoto.minidiarynotes.R;

public final class DialogboxPasswordBinding {

    public static DialogboxPasswordBinding bind(View rootView) {
        int id = 2131362038;
        TextView DescriptionTextTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (DescriptionTextTitle != null) {
            id = 2131362190;
            // EditText is a TextView subclass, so this cast accepts EditText subclasses but fails
            // with ClassCastException on a plain TextView.
            EditText passwordInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (passwordInput != null) {
                id = 2131362510;
                TextView showTextTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (showTextTitle != null) {
                    id = 2131362700;
                    TextView textTitleDialog = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (textTitleDialog != null) {
                        // The root type is checked only once all four children exist.
                        RelativeLayout parentLayout = (RelativeLayout) rootView;
                        return new DialogboxPasswordBinding();
                    }
                }
            }
        }

        // If only the first TextView is present, id is 2131362190 here and the message names that
        // view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static DialogboxPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialogbox_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
