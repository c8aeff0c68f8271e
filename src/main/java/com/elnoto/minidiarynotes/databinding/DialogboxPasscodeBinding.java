/*
 * Checks the passcode dialog layout built from R.layout.dialogbox_passcode. bind requires seven
 * children (a CheckBox, two LinearLayouts, two TextViews and two MaterialButtons), then requires a
 * RelativeLayout root. The first absent child is named in a NullPointerException, and the returned
 * binding keeps none of the views.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.elnoto.minidiarynotes.R;

public final class DialogboxPasscodeBinding {

    public static DialogboxPasscodeBinding bind(View rootView) {
        // id tracks the lookup in progress; with the CheckBox and the first LinearLayout found but
        // no view for 2131362008, the throw names that ID.
        int id = 2131362006;
        CheckBox checkboxPasscode = (CheckBox) ViewBindings.findChildViewById(rootView, id);
        if (checkboxPasscode != null) {
            id = 2131362007;
            LinearLayout checkboxSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (checkboxSection != null) {
                id = 2131362008;
                TextView DescriptionTextTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (DescriptionTextTitle != null) {
                    id = 2131362055;
                    // Only views whose IDs appear in this method are required; any other children
                    // the layout has are not checked by bind.
                    MaterialButton n1 = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                    if (n1 != null) {
                        id = 2131362595;
                        LinearLayout pinLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (pinLayout != null) {
                            id = 2131362675;
                            MaterialButton resetPasscode = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                            if (resetPasscode != null) {
                                // The backgrounds dialog requires a view with this same ID;
                                // lookups are scoped to rootView, so only this layout's view
                                // counts.
                                id = 2131362839;
                                TextView textTitleDialog = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (textTitleDialog != null) {
                                    // Root cast comes after every child lookup, so
                                    // ClassCastException here means all seven children were
                                    // present.
                                    RelativeLayout parentLayout = (RelativeLayout) rootView;
                                    return new DialogboxPasscodeBinding();
                                }
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static DialogboxPasscodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialogbox_passcode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
