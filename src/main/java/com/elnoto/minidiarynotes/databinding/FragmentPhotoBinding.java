/*
 * Checks a layout rooted in a ConstraintLayout for an ImageView, a TextView, a
 * FloatingActionButton and a RecyclerView, in that order. inflate builds the tree and returns the
 * result of bind.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentPhotoBinding {
  @NonNull
  public static FragmentPhotoBinding bind(@NonNull View rootView) {
    int id;
    // The ids for menu and text10 are the same values that FragmentHomeBinding looks up for its
    // own menu and text10.
    missingId: {
      id = 2131362383;
      ImageView menu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = 2131362385;
      TextView text10 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text10 == null) {
        break missingId;
      }

      // The root cast sits between the lookups. A wrong root type throws ClassCastException even
      // when uploadFab or uploadedPhotos is also absent, while a missing menu or text10 is
      // reported first.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = 2131362615;
      FloatingActionButton uploadFab =
          (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (uploadFab == null) {
        break missingId;
      }

      id = 2131362618;
      RecyclerView uploadedPhotos = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (uploadedPhotos == null) {
        break missingId;
      }

      return new FragmentPhotoBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(2131558534, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
