/*
 * Checks the forgot-passcode dialog layout built from R.layout.dialogbox_forgot_passcode. bind
 * requires nine child views (five TextViews, three MaterialButtons and one LinearLayout), then
 * casts the root to ScrollView. Lookups are nested in a fixed order so only the first absent view
 * is reported, by resource name, in a NullPointerException. The returned binding holds no views.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.elnoto.minidiarynotes.R;

public final class DialogboxForgotPasscodeBinding {

    public static DialogboxForgotPasscodeBinding bind(View rootView) {
        int id = 2131362469;
        TextView DescriptionTextTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (DescriptionTextTitle != null) {
            id = 2131362798;
            // Cast to TextView, so a MaterialButton here would also pass, since it extends
            // TextView through Button.
            TextView btnForgotPasscode = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnForgotPasscode != null) {
                id = 2131362799;
                MaterialButton btnForgotPasscodeNo = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                if (btnForgotPasscodeNo != null) {
                    id = 2131362800;
                    TextView btnForgotPasscodePrivacy = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (btnForgotPasscodePrivacy != null) {
                        id = 2131362801;
                        MaterialButton btnForgotPasscodeYes = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                        if (btnForgotPasscodeYes != null) {
                            id = 2131362802;
                            TextView btnForgotPasscodeYouAreAnonymous = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (btnForgotPasscodeYouAreAnonymous != null) {
                                id = 2131362803;
                                // forgotYesNoButtons must be a MaterialButton and the next view a
                                // LinearLayout; a view of another type with either ID fails the
                                // cast with ClassCastException rather than the missing-view
                                // exception.
                                MaterialButton forgotYesNoButtons = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                if (forgotYesNoButtons != null) {
                                    id = 2131362804;
                                    LinearLayout forgotYesNoSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (forgotYesNoSection != null) {
                                        id = 2131362871;
                                        TextView okButton = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (okButton != null) {
                                            // Root type is checked only after all nine children
                                            // are found.
                                            ScrollView parentLayout = (ScrollView) rootView;
                                            return new DialogboxForgotPasscodeBinding();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // E.g. with every view up to forgotYesNoSection found but no view with ID 2131362871, that
        // ID's resource name is what the message shows.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static DialogboxForgotPasscodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialogbox_forgot_passcode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
