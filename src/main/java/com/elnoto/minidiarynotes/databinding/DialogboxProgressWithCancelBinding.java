/*
 * Inflates or wraps the progress dialog variant with a cancel button and checks three required
 * children under a RelativeLayout root: cancel, ll_progress_bar and text_view. inflate inflates
 * unattached, optionally adds the root to parent, then calls bind. bind throws a
 * NullPointerException naming the first absent child in that order, and otherwise returns a new
 * binding.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.elnoto.minidiarynotes.R;

public final class DialogboxProgressWithCancelBinding {

    /**
     * A true attachToParent with a null parent fails at parent.addView.
     */
    @NonNull
    public static DialogboxProgressWithCancelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Only the layout differs from the plain progress dialog; the same inflate-then-bind steps
        // apply.
        View root = inflater.inflate(R.layout.dialogbox_progress_with_cancel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogboxProgressWithCancelBinding bind(@NonNull View rootView) {
        // Holds the id of the first required child that is not found.
        int id;
        // Checks go cancel, ll_progress_bar, then text_view; for example, a layout lacking the
        // last two reports ll_progress_bar.
        missingId: {
            id = R.id.cancel;
            MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.ll_progress_bar;
            // ll_progress_bar must be a LinearLayout, or the assignment fails with
            // ClassCastException.
            LinearLayout llProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (llProgressBar == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The root view must be a RelativeLayout.
            RelativeLayout root = (RelativeLayout) rootView;
            // The RelativeLayout cast comes after all three checks, so a missing child is reported
            // before a wrong root type.
            return new DialogboxProgressWithCancelBinding();
        }
        // For example, "com.elnoto.minidiarynotes:id/cancel" when the cancel button is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
