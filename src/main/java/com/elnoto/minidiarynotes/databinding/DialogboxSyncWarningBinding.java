/*
 * Binds the view tree of a dialog layout whose root is a LinearLayout holding one MaterialButton
 * and two TextViews. inflate builds the tree from a layout resource and hands it to bind. bind
 * checks each required child in turn and fails on the first one that is absent.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

public final class DialogboxSyncWarningBinding {
  @NonNull
  public static DialogboxSyncWarningBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break leaves the id of the missing view for the
    // error message below. The first gap stops the scan, so later views are not checked.
    missingId: {
      id = 2131362749;
      MaterialButton btnImReady = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnImReady == null) {
        break missingId;
      }

      id = 2131362821;
      TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = 2131362822;
      TextView text3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      LinearLayout rootView_ = (LinearLayout) rootView;

      return new DialogboxSyncWarningBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogboxSyncWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558528, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
