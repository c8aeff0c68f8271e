/*
 * Binds the read-note layout. inflate builds the tree and hands it to bind. bind checks thirteen
 * required children in ascending ID order, throws naming the first absent one, and then requires a
 * ConstraintLayout root. Only the frame layout survives into the binding. The toolbar, recycler
 * view, images and text views are located solely to confirm they are present.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.telriro.ads.PhShimmerBannerAdView;

public final class ActivityReadNoteBinding {
  /**
   * The view found under the first ID bind checks; never null once a binding exists.
   */
  public final FrameLayout frameLayout;

  private ActivityReadNoteBinding(FrameLayout frameLayout) {
    this.frameLayout = frameLayout;
  }

  /**
   * addView runs only when attachToParent is true, and in that case parent must be non-null.
   */
  public static ActivityReadNoteBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558439, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is reassigned before each lookup, so when a null result breaks out of the block, the ID
   * left in id names the failing view. Lookups stop at the first failure. For example, if
   * emStatusImage and toolbar are both missing, only emStatusImage's ID appears in the message.
   */
  public static ActivityReadNoteBinding bind(View rootView) {
    int id;
    missingId: {
      id = 2131361870;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131361946;
      AppBarLayout appBarMap = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarMap == null) {
        break missingId;
      }

      id = 2131361982;
      ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = 2131361988;
      PhShimmerBannerAdView nativeAdView = (PhShimmerBannerAdView) ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = 2131362122;
      ImageView emStatusImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emStatusImage == null) {
        break missingId;
      }

      id = 2131362186;
      ImageView lightImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lightImg == null) {
        break missingId;
      }

      id = 2131362322;
      RecyclerView readNoteRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (readNoteRecyclerView == null) {
        break missingId;
      }

      id = 2131362557;
      TextView readNoteTopic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (readNoteTopic == null) {
        break missingId;
      }

      id = 2131362638;
      ImageView reminderIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (reminderIcon == null) {
        break missingId;
      }

      id = 2131362739;
      ImageView shareImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareImg == null) {
        break missingId;
      }

      id = 2131362869;
      TextView emMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emMessage == null) {
        break missingId;
      }

      id = 2131362878;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131362882;
      ConstraintLayout topUiLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (topUiLayout == null) {
        break missingId;
      }

      // the root view must be a ConstraintLayout
      ConstraintLayout root = (ConstraintLayout) rootView;
      // The root cast above comes after all thirteen lookups. A root of another type throws
      // ClassCastException only when every required child exists.
      return new ActivityReadNoteBinding(frameLayout);
    }
    // Reached only by a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
