/*
 * Validates a layout rooted in a ConstraintLayout that must contain two RecyclerViews, an
 * ImageView and three TextViews. inflate creates the tree and passes it to bind. bind returns a
 * binding only when all six views are found and the root has that type.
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

public final class FragmentHomeBinding {
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that failed. For example, if avatarChar is absent, the
    // message names its id and the four later lookups are skipped.
    missingId: {
      id = 2131362105;
      RecyclerView allnotes = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (allnotes == null) {
        break missingId;
      }

      id = 2131362106;
      TextView avatarChar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (avatarChar == null) {
        break missingId;
      }

      id = 2131362138;
      TextView defaultShadow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (defaultShadow == null) {
        break missingId;
      }

      id = 2131362141;
      RecyclerView homeRecyclers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (homeRecyclers == null) {
        break missingId;
      }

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

      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new FragmentHomeBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent to inflate gives the root layout params without attaching it. Attaching
    // happens only through addView, when attachToParent is true.
    View root = inflater.inflate(2131558533, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
