/*
 * Binds the native ad layout: inflate builds the view tree from a layout resource and hands it to
 * bind, which checks fifteen required children by ID in a fixed order. Four of those children are
 * kept as fields; the other eleven only have to be present. bind stops at the first missing child
 * and throws a NullPointerException naming that ID's resource. The root passed to bind must be a
 * RelativeLayout, or its cast fails.
 */
package com.telriro.premiumhelper.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;

/**
 * Holds direct references to four views of one inflated tree, so callers skip repeated lookups;
 * instances come only from bind.
 */
public final class PhNativeAdLayoutBinding {
  /**
   * First child checked in bind; a null lookup here ends binding at once.
   */
  public final View topView;

  public final FrameLayout frameContainer;

  public final View middleView;

  public final View bottomView;

  private PhNativeAdLayoutBinding(View topView, FrameLayout frameContainer, View middleView, View bottomView) {
    this.topView = topView;
    this.frameContainer = frameContainer;
    this.middleView = middleView;
    this.bottomView = bottomView;
  }

  public static PhNativeAdLayoutBinding bind(View view) {
    // id always names the lookup in progress, so the shared error path at the end reports exactly
    // the child that was missing.
    int id = 0x7F0A0268;
    View view1 = ViewBindings.findChildViewById(view, 0x7F0A0268);
    if(view1 != null) {
      id = 0x7F0A0269;
      // Presence-only check: the button must exist, but no reference to it is kept.
      if(((ImageButton)ViewBindings.findChildViewById(view, 0x7F0A0269)) != null) {
        id = 0x7F0A026A;
        FrameLayout frameLayout = (FrameLayout)ViewBindings.findChildViewById(view, 0x7F0A026A);
        if(frameLayout != null) {
          id = 0x7F0A026B;
          View view2 = ViewBindings.findChildViewById(view, 0x7F0A026B);
          if(view2 != null) {
            id = 0x7F0A026C;
            View view3 = ViewBindings.findChildViewById(view, 0x7F0A026C);
            if(view3 != null) {
              // The cast runs only after the first five lookups succeed, so a root that is not a
              // RelativeLayout throws ClassCastException only after those children are found.
              RelativeLayout rootLayout = (RelativeLayout)view;
              id = 0x7F0A026E;
              if(((RelativeLayout)ViewBindings.findChildViewById(view, 0x7F0A026E)) != null) {
                id = 0x7F0A026F;
                if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A026F)) != null) {
                  id = 0x7F0A0270;
                  if(((LinearLayout)ViewBindings.findChildViewById(view, 0x7F0A0270)) != null) {
                    id = 0x7F0A0271;
                    if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A0271)) != null) {
                      id = 0x7F0A0272;
                      if(((LinearLayout)ViewBindings.findChildViewById(view, 0x7F0A0272)) != null) {
                        id = 0x7F0A0273;
                        if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A0273)) != null) {
                          id = 0x7F0A0274;
                          if(((ImageView)ViewBindings.findChildViewById(view, 0x7F0A0274)) != null) {
                            id = 0x7F0A0275;
                            if(((ImageView)ViewBindings.findChildViewById(view, 0x7F0A0275)) != null) {
                              id = 0x7F0A02D1;
                              if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A02D1)) != null) {
                                id = 0x7F0A02DB;
                                if(((MediaView)ViewBindings.findChildViewById(view, 0x7F0A02DB)) != null) {
                                  // Constructor order maps the first view to topView, then
                                  // frameContainer, middleView and bottomView.
                                  return new PhNativeAdLayoutBinding(view1, frameLayout, view2, view3);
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
          }
        }
      }
    }
    // Every failed check falls through to here. For example, if the FrameLayout lookup returns
    // null, id is still 0x7F0A026A, and that resource's name goes into the message.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + resourceName);
  }

  /**
   * Inflates with attach set to false so the call returns the layout's own root rather than
   * parent. When z is true, that root is then added to parent, which must be non-null in that
   * case.
   */
  public static PhNativeAdLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean z) {
    View view = inflater.inflate(0x7F0D010A, parent, false);
    if(z) {
      parent.addView(view);
    }
    return PhNativeAdLayoutBinding.bind(view);
  }
}
