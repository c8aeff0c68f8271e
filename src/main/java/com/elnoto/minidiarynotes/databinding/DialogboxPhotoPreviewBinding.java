/*
 * Inflates or wraps the photo preview dialog layout and checks that it holds five required
 * children: diary_pic, diary_pic_zoomed, full_mode, retry and save. inflate always inflates
 * unattached, adds the root to parent itself when asked, and then hands the root to bind. bind
 * looks the children up in a fixed order and throws a NullPointerException naming the first one
 * absent; otherwise it returns a new binding.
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

public final class DialogboxPhotoPreviewBinding {

    /**
     * Passing attachToParent as true needs a non-null parent, because parent.addView is called on
     * it directly.
     */
    @NonNull
    public static DialogboxPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false the inflater does not attach the root, but a non-null parent still supplies
        // the root's layout parameters.
        View root = inflater.inflate(R.layout.dialogbox_photo_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // An inflated tree goes through exactly the same checks as a tree passed to bind directly.
        return bind(root);
    }

    @NonNull
    public static DialogboxPhotoPreviewBinding bind(@NonNull View rootView) {
        // Holds the id of the first required child that is not found.
        int id;
        // Each break leaves this block with id still set to the child just looked up, so only the
        // first missing child in check order is reported.
        missingId: {
            id = R.id.diary_pic;
            // findChildViewById searches below rootView and never matches rootView itself.
            ImageView diaryPic = ViewBindings.findChildViewById(rootView, id);
            if (diaryPic == null) {
                break missingId;
            }

            // The root view must be a LinearLayout.
            LinearLayout root = (LinearLayout) rootView;

            // The cast above runs after diary_pic is found, so a root of another type fails with
            // ClassCastException before the remaining four children are looked up; a missing
            // diary_pic still gives the NullPointerException first.
            id = R.id.diary_pic_zoomed;
            ImageView diaryPicZoomed = ViewBindings.findChildViewById(rootView, id);
            if (diaryPicZoomed == null) {
                break missingId;
            }

            id = R.id.full_mode;
            ImageView fullMode = ViewBindings.findChildViewById(rootView, id);
            if (fullMode == null) {
                break missingId;
            }

            id = R.id.retry;
            MaterialButton retry = ViewBindings.findChildViewById(rootView, id);
            if (retry == null) {
                break missingId;
            }

            id = R.id.save;
            MaterialButton save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded and the root cast held.
            return new DialogboxPhotoPreviewBinding();
        }
        // The message names the first missing child in check order, e.g.
        // "com.elnoto.minidiarynotes:id/save".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
