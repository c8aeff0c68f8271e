/*
 * Validates a layout rooted in a RelativeLayout that must hold a TextView and a nested
 * RecyclerView. inflate creates the layout from a resource and returns the result of bind.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemPhotoMemoriesBinding {
  @NonNull
  public static ItemPhotoMemoriesBinding bind(@NonNull View rootView) {
    int id;
    // date is looked up first, so if both children are absent the message names the id of date and
    // innerRec is never searched.
    missingId: {
      id = 2131362110;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = 2131362617;
      RecyclerView innerRec = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (innerRec == null) {
        break missingId;
      }

      // The cast runs only once both children are found, and throws ClassCastException for any
      // other root type.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new ItemPhotoMemoriesBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemPhotoMemoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558547, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
