/*
 * Inflates or wraps the summary dialog layout and checks four required children under a ScrollView
 * root: circle, main_button, regenerate and summary_text. inflate inflates unattached, adds the
 * root to parent when asked, then delegates to bind. bind throws a NullPointerException naming the
 * first missing child in that order, and otherwise returns a new binding.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.elnoto.minidiarynotes.R;

public final class DialogboxSummarizeBinding {

    /**
     * A true attachToParent with a null parent fails at parent.addView.
     */
    @NonNull
    public static DialogboxSummarizeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the parent shape the layout parameters without attaching the root
        // yet.
        View root = inflater.inflate(R.layout.dialogbox_summarize, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogboxSummarizeBinding bind(@NonNull View rootView) {
        // Holds the id of the first required child that is not found.
        int id;
        // circle is checked first, so a layout missing both circle and regenerate reports circle.
        missingId: {
            id = R.id.circle;
            // circle must be a CircularProgressIndicator; a view of another type under this id
            // fails the assignment with ClassCastException.
            CircularProgressIndicator circle = ViewBindings.findChildViewById(rootView, id);
            if (circle == null) {
                break missingId;
            }

            id = R.id.main_button;
            MaterialButton mainButton = ViewBindings.findChildViewById(rootView, id);
            if (mainButton == null) {
                break missingId;
            }

            id = R.id.regenerate;
            MaterialButton regenerate = ViewBindings.findChildViewById(rootView, id);
            if (regenerate == null) {
                break missingId;
            }

            id = R.id.summary_text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The root view must be a ScrollView.
            ScrollView root = (ScrollView) rootView;
            // The ScrollView cast follows all four checks, so missing children are reported before
            // a wrong root type.
            return new DialogboxSummarizeBinding();
        }
        // For example, "Missing required view with ID: com.elnoto.minidiarynotes:id/regenerate".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
