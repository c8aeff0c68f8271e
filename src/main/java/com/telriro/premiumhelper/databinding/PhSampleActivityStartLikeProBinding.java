/*
 * Checks a start screen layout for seven required children, six text views and one progress bar.
 * It keeps none of them. bind throws on the first missing child, and inflate builds the tree and
 * then calls bind.
 */
package com.telriro.premiumhelper.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class PhSampleActivityStartLikeProBinding {
  /**
   * The root must be a ConstraintLayout, checked by a cast only after all seven lookups succeed.
   */
  public static PhSampleActivityStartLikeProBinding bind(View view) {
    int id = 0x7F0A03E6;
    if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A03E6)) != null) {
      id = 0x7F0A03E7;
      if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A03E7)) != null) {
        id = 0x7F0A03E8;
        // The progress bar is the third check, so a missing bar is reported even when later text
        // views exist.
        if(((ProgressBar)ViewBindings.findChildViewById(view, 0x7F0A03E8)) != null) {
          id = 0x7F0A03E9;
          if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A03E9)) != null) {
            id = 0x7F0A03EA;
            if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A03EA)) != null) {
              id = 0x7F0A03FD;
              if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A03FD)) != null) {
                id = 0x7F0A0439;
                if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A0439)) != null) {
                  // Reached only when every lookup returned non-null.
                  ConstraintLayout layout = (ConstraintLayout)view;
                  return new PhSampleActivityStartLikeProBinding();
                }
              }
            }
          }
        }
      }
    }
    // The message names the first missing ID in check order, not every missing one.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + resourceName);
  }

  /**
   * Inflating detached and adding afterwards means bind always receives the layout's own root.
   */
  public static PhSampleActivityStartLikeProBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean z) {
    View view = inflater.inflate(0x7F0D010E, parent, false);
    if(z) {
      parent.addView(view);
    }
    return PhSampleActivityStartLikeProBinding.bind(view);
  }
}
