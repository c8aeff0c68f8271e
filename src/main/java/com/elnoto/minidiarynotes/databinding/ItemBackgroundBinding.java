/*
 * Confirms that a layout rooted in a RelativeLayout holds two ImageViews, bg and strips, and
 * returns a binding for it. inflate supplies the tree from a layout resource.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemBackgroundBinding {
  @NonNull
  public static ItemBackgroundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131361983;
      ImageView bg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      // This id value is also the one that ItemPhotoMemoriesSubBinding looks up as pic2.
      id = 2131362323;
      ImageView strips = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (strips == null) {
        break missingId;
      }

      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new ItemBackgroundBinding();
    }
    // Reached only through break. id still holds the value of the lookup that returned null, and
    // getResourceName names it in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558539, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
