/*
 * Binds a layout whose root is itself a TextView. inflate builds it, and bind looks up no children
 * and only checks the root.
 */
package com.elnoto.minidiarynotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemSpinnerBinding {
  @NonNull
  public static ItemSpinnerBinding bind(@NonNull View rootView) {
    // With no child lookups, the only failures are this null check and a ClassCastException when
    // the root is not a TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView rootView_ = (TextView) rootView;

    return new ItemSpinnerBinding();
  }

  @NonNull
  public static ItemSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558552, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
