/*
 * Binds the activity_settings layout, which exposes only its root RelativeLayout. No child is
 * looked up, so bind does not go through ViewBindings, and its only failure cases are a null root
 * or a root of another type.
 */
package com.elnoto.minidiarynotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnoto.minidiarynotes.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mainContainer;

  private ActivitySettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainContainer) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a null root would yield a binding whose
    // root and mainContainer are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // mainContainer is the root itself rather than a child, so both fields refer to the same
    // RelativeLayout object.
    RelativeLayout rootView2 = (RelativeLayout) rootView;

    return new ActivitySettingsBinding((RelativeLayout) rootView, rootView2);
  }
}
