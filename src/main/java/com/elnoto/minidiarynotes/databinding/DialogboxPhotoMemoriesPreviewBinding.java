/*
 * Checks the photo memories preview dialog layout built from
 * R.layout.dialogbox_photo_memories_preview. bind requires three ImageViews, four MaterialButtons
 * and a LinearLayout root, and otherwise throws naming the first missing child.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.elnoto.minidiarynotes.R;

public final class DialogboxPhotoMemoriesPreviewBinding {

    public static DialogboxPhotoMemoriesPreviewBinding bind(View rootView) {
        // id is set before each lookup; if the first MaterialButton and imageView7 are found but
        // not 2131362549, the throw names 2131362549.
        int id = 2131361987;
        MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (cancelButton != null) {
            id = 2131362134;
            ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView7 != null) {
                // The root is cast after only two children are found, so a non-LinearLayout root
                // throws ClassCastException before the remaining five lookups run.
                LinearLayout parentLayout = (LinearLayout) rootView;
                id = 2131362549;
                ImageView imageViewPhotoMemories = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageViewPhotoMemories != null) {
                    id = 2131362634;
                    ImageView previewImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (previewImageView != null) {
                        id = 2131362664;
                        MaterialButton photoMemoriesBack = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                        if (photoMemoriesBack != null) {
                            id = 2131362704;
                            MaterialButton photoMemoriesNext = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                            if (photoMemoriesNext != null) {
                                id = 2131362742;
                                MaterialButton photoMemoriesSelectImage = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                if (photoMemoriesSelectImage != null) {
                                    // Reached only after all seven lookups succeed and the root
                                    // cast passes; the binding holds none of the views.
                                    return new DialogboxPhotoMemoriesPreviewBinding();
                                }
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static DialogboxPhotoMemoriesPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; when attachToParent is true the root is added to parent
        // before bind validates it, and a null parent then throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialogbox_photo_memories_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
