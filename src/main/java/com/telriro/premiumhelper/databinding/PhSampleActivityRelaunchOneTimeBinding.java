/*
 * Checks a one-time relaunch layout for nine required children: a progress bar, seven text views
 * and a LinearLayout. It keeps no references. bind runs them in a fixed order and throws on the
 * first missing one. inflate builds the tree and passes its root to bind.
 */
package com.telriro.premiumhelper.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Has no fields; a successful bind only shows that the tree has all nine children.
 */
public final class PhSampleActivityRelaunchOneTimeBinding {
  /**
   * The first three IDs match the ones checked by the relaunch binding; the six after them are
   * checked only here.
   */
  public static PhSampleActivityRelaunchOneTimeBinding bind(View view) {
    int id = 0x7F0A036E;
    if(((ProgressBar)ViewBindings.findChildViewById(view, 0x7F0A036E)) != null) {
      id = 0x7F0A036F;
      if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A036F)) != null) {
        id = 0x7F0A0370;
        if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A0370)) != null) {
          id = 0x7F0A0371;
          if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A0371)) != null) {
            id = 0x7F0A0372;
            if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A0372)) != null) {
              id = 0x7F0A0439;
              if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A0439)) != null) {
                id = 0x7F0A0458;
                if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A0458)) != null) {
                  id = 0x7F0A0459;
                  if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A0459)) != null) {
                    id = 0x7F0A0479;
                    // Last required check; the root cast to ConstraintLayout runs only if this
                    // succeeds.
                    if(((LinearLayout)ViewBindings.findChildViewById(view, 0x7F0A0479)) != null) {
                      ConstraintLayout layout = (ConstraintLayout)view;
                      return new PhSampleActivityRelaunchOneTimeBinding();
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // If, say, the seventh lookup fails, id is 0x7F0A0458 and the message names that resource.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + resourceName);
  }

  /**
   * With z false the view is returned unattached; with z true parent must be non-null, since
   * addView is called on it.
   */
  public static PhSampleActivityRelaunchOneTimeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean z) {
    View view = inflater.inflate(0x7F0D010D, parent, false);
    if(z) {
      parent.addView(view);
    }
    return PhSampleActivityRelaunchOneTimeBinding.bind(view);
  }
}
