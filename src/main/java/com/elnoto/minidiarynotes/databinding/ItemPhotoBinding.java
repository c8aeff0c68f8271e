/*
 * Checks that a layout rooted in a CardView contains one ImageView and returns a binding. inflate
 * builds the layout and passes it to bind.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public final class ItemPhotoBinding {
  @NonNull
  public static ItemPhotoBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the error path can only name the id of uploadedImage. If that view is
    // found but the root is not a CardView, the cast throws ClassCastException.
    missingId: {
      id = 2131362613;
      ImageView uploadedImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (uploadedImage == null) {
        break missingId;
      }

      CardView rootView_ = (CardView) rootView;

      return new ItemPhotoBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(2131558546, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
