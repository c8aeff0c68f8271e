/*
 * Checks that a relaunch screen layout holds five required children, a progress bar and four text
 * views. It keeps none of them, so the returned object serves only as proof that the tree passed
 * the checks.
 */
package com.telriro.premiumhelper.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Has no fields, so an instance carries no view references.
 */
public final class PhSampleActivityRelaunchBinding {
  /**
   * Lookups run in ID order; the first null throws with that ID's resource name, and a root that
   * is not a ConstraintLayout fails with ClassCastException after all five are found.
   */
  public static PhSampleActivityRelaunchBinding bind(View view) {
    int id = 0x7F0A036E;
    if(((ProgressBar)ViewBindings.findChildViewById(view, 0x7F0A036E)) != null) {
      id = 0x7F0A036F;
      if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A036F)) != null) {
        id = 0x7F0A0370;
        if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A0370)) != null) {
          id = 0x7F0A03FD;
          if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A03FD)) != null) {
            id = 0x7F0A0439;
            if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A0439)) != null) {
              ConstraintLayout layout = (ConstraintLayout)view;
              return new PhSampleActivityRelaunchBinding();
            }
          }
        }
      }
    }
    // id still holds the ID of the failed lookup, because each branch sets it before checking.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + resourceName);
  }

  /**
   * When z is true the inflated root is added to parent; otherwise parent only supplies layout
   * parameters during inflation.
   */
  public static PhSampleActivityRelaunchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean z) {
    View view = inflater.inflate(0x7F0D010C, parent, false);
    if(z) {
      parent.addView(view);
    }
    return PhSampleActivityRelaunchBinding.bind(view);
  }
}
