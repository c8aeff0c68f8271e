/*
 * Inflates or wraps the reminder dialog layout and checks six required children under a
 * RelativeLayout root: check_box, main_text, note_title, nothing, remind_at and time_zone. inflate
 * inflates unattached, optionally adds the root to parent, then delegates to bind. bind throws a
 * NullPointerException naming the first absent child, and otherwise returns a new binding. Each
 * child must also match its declared widget type.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.elnoto.minidiarynotes.R;

public final class DialogboxReminderBinding {

    /**
     * A true attachToParent needs a non-null parent; parent.addView is called directly.
     */
    @NonNull
    public static DialogboxReminderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the parent supply layout parameters without attaching the root yet.
        View root = inflater.inflate(R.layout.dialogbox_reminder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogboxReminderBinding bind(@NonNull View rootView) {
        // Holds the id of the first required child that is not found.
        int id;
        // Lookups run in the order listed, and the first failure ends the search with id naming
        // that child.
        missingId: {
            id = R.id.check_box;
            // findChildViewById is generic, so a check_box that is not a SwitchMaterial throws
            // ClassCastException here rather than yielding null.
            SwitchMaterial checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.main_text;
            TextView mainText = ViewBindings.findChildViewById(rootView, id);
            if (mainText == null) {
                break missingId;
            }

            id = R.id.note_title;
            LinearLayout noteTitle = ViewBindings.findChildViewById(rootView, id);
            if (noteTitle == null) {
                break missingId;
            }

            id = R.id.nothing;
            // The view with id nothing must exist and be a LinearLayout like the two around it.
            LinearLayout datePicker = ViewBindings.findChildViewById(rootView, id);
            if (datePicker == null) {
                break missingId;
            }

            id = R.id.remind_at;
            LinearLayout timePicker = ViewBindings.findChildViewById(rootView, id);
            if (timePicker == null) {
                break missingId;
            }

            id = R.id.time_zone;
            // time_zone must be a Spinner; it is the last child checked before the root cast.
            Spinner timeZone = ViewBindings.findChildViewById(rootView, id);
            if (timeZone == null) {
                break missingId;
            }

            // The root view must be a RelativeLayout.
            RelativeLayout root = (RelativeLayout) rootView;
            // Reached only when all six children exist with their expected types and the root is a
            // RelativeLayout.
            return new DialogboxReminderBinding();
        }
        // For example, "com.elnoto.minidiarynotes:id/time_zone" when the spinner is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
