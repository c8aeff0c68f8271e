/*
 * Binds a small native ad layout from a root view the caller already has; this class offers no
 * inflate step. bind checks eleven required children in order, throws on the first missing one,
 * and keeps the root and the FrameLayout that is found last.
 */
package com.telriro.premiumhelper.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.MediaView;

/**
 * Holds the root and one container; the other ten checked children are not kept.
 */
public final class PhSmallNativeAdCommonLayoutBinding {
  /**
   * The exact view passed to bind, stored without any cast, so any root type is accepted.
   */
  private final View rootView;

  /**
   * Found by ID 0x7F0A035C, the eleventh and final required lookup.
   */
  public final FrameLayout adContainer;

  private PhSmallNativeAdCommonLayoutBinding(View rootView, FrameLayout adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
  }

  /**
   * Checks the same eleven IDs in the same order as PhSmallNativeAdLayoutBinding.bind, but adds no
   * cast on the root.
   */
  public static PhSmallNativeAdCommonLayoutBinding bind(View rootView) {
    int id = 0x7F0A004A;
    if(((LinearLayout)ViewBindings.findChildViewById(rootView, 0x7F0A004A)) != null) {
      id = 0x7F0A004F;
      if(((TextView)ViewBindings.findChildViewById(rootView, 0x7F0A004F)) != null) {
        id = 0x7F0A01F7;
        if(((ConstraintLayout)ViewBindings.findChildViewById(rootView, 0x7F0A01F7)) != null) {
          id = 0x7F0A02D4;
          if(((TextView)ViewBindings.findChildViewById(rootView, 0x7F0A02D4)) != null) {
            id = 0x7F0A02D5;
            if(((Button)ViewBindings.findChildViewById(rootView, 0x7F0A02D5)) != null) {
              id = 0x7F0A02D9;
              if(((ImageView)ViewBindings.findChildViewById(rootView, 0x7F0A02D9)) != null) {
                id = 0x7F0A02DA;
                if(((ConstraintLayout)ViewBindings.findChildViewById(rootView, 0x7F0A02DA)) != null) {
                  id = 0x7F0A02DB;
                  if(((MediaView)ViewBindings.findChildViewById(rootView, 0x7F0A02DB)) != null) {
                    id = 0x7F0A02DD;
                    if(((TextView)ViewBindings.findChildViewById(rootView, 0x7F0A02DD)) != null) {
                      id = 0x7F0A02DE;
                      if(((TextView)ViewBindings.findChildViewById(rootView, 0x7F0A02DE)) != null) {
                        id = 0x7F0A035C;
                        // The container is both the last presence check and the only child
                        // returned.
                        FrameLayout adContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, 0x7F0A035C);
                        if(adContainer != null) {
                          // Reached only when all eleven lookups returned non-null.
                          return new PhSmallNativeAdCommonLayoutBinding(rootView, adContainer);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // id names the first failed lookup; for example, a missing Button leaves it at 0x7F0A02D5.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + resourceName);
  }
}
