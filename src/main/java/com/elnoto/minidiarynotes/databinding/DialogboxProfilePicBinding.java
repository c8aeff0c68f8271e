/*
 * Inflates or wraps the profile picture dialog layout and checks two required children, imageView
 * and remove, under a LinearLayout root. inflate inflates unattached, optionally adds the root to
 * parent, then calls bind. bind throws a NullPointerException naming the first missing child, and
 * otherwise returns a new binding.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.elnoto.minidiarynotes.R;

public final class DialogboxProfilePicBinding {

    /**
     * Passing true with a null parent fails at parent.addView.
     */
    @NonNull
    public static DialogboxProfilePicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialogbox_profile_pic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogboxProfilePicBinding bind(@NonNull View rootView) {
        // Holds the id of the first required child that is not found.
        int id;
        // imageView is checked before remove, so a layout lacking both reports imageView.
        missingId: {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.remove;
            // remove must be a MaterialButton; another view type under this id fails the
            // assignment with ClassCastException.
            MaterialButton remove = ViewBindings.findChildViewById(rootView, id);
            if (remove == null) {
                break missingId;
            }

            // The root view must be a LinearLayout.
            LinearLayout root = (LinearLayout) rootView;
            // The LinearLayout cast runs after both lookups, so missing children are reported
            // before a wrong root type.
            return new DialogboxProfilePicBinding();
        }
        // For example, "com.elnoto.minidiarynotes:id/remove" when the remove button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
