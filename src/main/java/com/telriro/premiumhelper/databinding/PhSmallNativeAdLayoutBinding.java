/*
 * Binds a small native ad layout whose root must be a NativeAdView. inflate builds the tree from a
 * layout resource and calls bind. bind checks eleven required children in a fixed order, throws on
 * the first missing one, and keeps only the FrameLayout found last.
 */
package com.telriro.premiumhelper.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Keeps a single child reference; the root view itself is not stored.
 */
public final class PhSmallNativeAdLayoutBinding {
  /**
   * Holds the FrameLayout child found by ID 0x7F0A035C, not the root view passed to bind.
   */
  public final FrameLayout rootContainer;

  private PhSmallNativeAdLayoutBinding(FrameLayout frameLayout) {
    this.rootContainer = frameLayout;
  }

  /**
   * Checks the same eleven IDs in the same order as the common layout binding, with an added cast
   * of the root.
   */
  public static PhSmallNativeAdLayoutBinding bind(View view) {
    int id = 0x7F0A004A;
    if(((LinearLayout)ViewBindings.findChildViewById(view, 0x7F0A004A)) != null) {
      id = 0x7F0A004F;
      if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A004F)) != null) {
        id = 0x7F0A01F7;
        if(((ConstraintLayout)ViewBindings.findChildViewById(view, 0x7F0A01F7)) != null) {
          id = 0x7F0A02D4;
          if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A02D4)) != null) {
            id = 0x7F0A02D5;
            if(((Button)ViewBindings.findChildViewById(view, 0x7F0A02D5)) != null) {
              // The cast runs after the first five lookups succeed, so a root that is not a
              // NativeAdView fails with ClassCastException only after those children are found.
              NativeAdView nativeAdView = (NativeAdView)view;
              id = 0x7F0A02D9;
              if(((ImageView)ViewBindings.findChildViewById(view, 0x7F0A02D9)) != null) {
                id = 0x7F0A02DA;
                if(((ConstraintLayout)ViewBindings.findChildViewById(view, 0x7F0A02DA)) != null) {
                  id = 0x7F0A02DB;
                  if(((MediaView)ViewBindings.findChildViewById(view, 0x7F0A02DB)) != null) {
                    id = 0x7F0A02DD;
                    if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A02DD)) != null) {
                      id = 0x7F0A02DE;
                      if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A02DE)) != null) {
                        id = 0x7F0A035C;
                        // This last required child is the only one stored.
                        FrameLayout frameLayout = (FrameLayout)ViewBindings.findChildViewById(view, 0x7F0A035C);
                        if(frameLayout != null) {
                          return new PhSmallNativeAdLayoutBinding(frameLayout);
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
    // The error names the first missing child in check order; for example, a missing MediaView
    // leaves id at 0x7F0A02DB.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + resourceName);
  }

  /**
   * Inflates detached so bind gets the layout root, which must be a NativeAdView; when z is true
   * it is then added to parent.
   */
  public static PhSmallNativeAdLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean z) {
    View view = inflater.inflate(0x7F0D0111, parent, false);
    if(z) {
      parent.addView(view);
    }
    return PhSmallNativeAdLayoutBinding.bind(view);
  }
}
