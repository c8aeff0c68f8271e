/*
 * Checks a layout rooted in a ConstraintLayout for an ImageView, a CardView and a second
 * ImageView. inflate builds the layout and hands it to bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemPhotoMemoriesSubBinding {
  @NonNull
  public static ItemPhotoMemoriesSubBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so the break path reports the first missing view. For
    // example, if pic is absent, pic2 is skipped and the message names the id of pic.
    missingId: {
      id = 2131361986;
      ImageView init = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (init == null) {
        break missingId;
      }

      id = 2131362140;
      CardView pic = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      // This pic2 lookup uses the same id value that ItemBackgroundBinding checks as strips.
      id = 2131362323;
      ImageView pic2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pic2 == null) {
        break missingId;
      }

      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new ItemPhotoMemoriesSubBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemPhotoMemoriesSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, the returned root has no parent view, but it does get layout
    // params from parent if parent is non-null.
    View root = inflater.inflate(2131558548, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
