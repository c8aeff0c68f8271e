/*
 * Checks the passcode warning dialog layout built from R.layout.dialogbox_passcode_warning. bind
 * requires one MaterialButton and two TextViews, then requires a LinearLayout root, and throws
 * naming the first missing child.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.elnoto.minidiarynotes.R;

public final class DialogboxPasscodeWarningBinding {

    public static DialogboxPasscodeWarningBinding bind(View rootView) {
        int id = 2131362594;
        // Cast to MaterialButton; if the view with this ID is another type, the cast throws
        // ClassCastException rather than the missing-view exception.
        MaterialButton DescriptionTextTitleYes = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (DescriptionTextTitleYes != null) {
            id = 2131362821;
            TextView textTitleFailed = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textTitleFailed != null) {
                id = 2131362822;
                TextView textTitleSuggestions = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textTitleSuggestions != null) {
                    // Reached only after all three children are found; a root of another type
                    // fails here.
                    LinearLayout parentLayout = (LinearLayout) rootView;
                    return new DialogboxPasscodeWarningBinding();
                }
            }
        }

        // E.g. with the views for 2131362594 and 2131362821 found but not 2131362822, the message
        // carries the resource name of 2131362822.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static DialogboxPasscodeWarningBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialogbox_passcode_warning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
