/*
 * Checks the AI assistant settings dialog layout built by inflate from
 * R.layout.dialogbox_ai_assistant_settings. bind requires a ChipGroup, a MaterialButton and two
 * TextInputEditText views before confirming the root is a LinearLayout. The returned binding
 * stores nothing, and a missing view causes a NullPointerException naming its resource.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.elnoto.minidiarynotes.R;

public final class DialogboxAiAssistantSettingsBinding {

    public static DialogboxAiAssistantSettingsBinding bind(View rootView) {
        // Updated before each lookup so the throw reports the first missing view; with the
        // ChipGroup and button present but no view for 2131362860, that ID is what the message
        // names.
        int id = 2131362059;
        ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
        if (chipGroup != null) {
            id = 2131362701;
            MaterialButton materialButton9 = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (materialButton9 != null) {
                id = 2131362860;
                TextInputEditText pathTextInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                if (pathTextInput != null) {
                    id = 2131362861;
                    TextInputEditText titleTextInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                    if (titleTextInput != null) {
                        // Root type is checked last, after all children, so a wrong root type
                        // throws ClassCastException rather than the missing-view exception.
                        LinearLayout parentLayout = (LinearLayout) rootView;
                        return new DialogboxAiAssistantSettingsBinding();
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static DialogboxAiAssistantSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialogbox_ai_assistant_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
