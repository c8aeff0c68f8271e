/*
 * Inflates or wraps the progress dialog layout and requires one child, text_view, under a
 * LinearLayout root. inflate inflates unattached, adds the root to parent when asked, and then
 * calls bind. bind throws a NullPointerException naming text_view if it is absent.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnoto.minidiarynotes.R;

public final class DialogboxProgressBinding {

    /**
     * attachToParent true needs a non-null parent, since addView is called on it.
     */
    @NonNull
    public static DialogboxProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialogbox_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogboxProgressBinding bind(@NonNull View rootView) {
        // The search covers only this rootView's tree, so the same id in another layout does not
        // interfere.
        int id = R.id.text_view;
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            // The message is the full resource name, e.g.
            // "com.elnoto.minidiarynotes:id/text_view".
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        // The root view must be a LinearLayout.
        LinearLayout root = (LinearLayout) rootView;
        // Reached once text_view exists and the root cast to LinearLayout holds.
        return new DialogboxProgressBinding();
    }
}
