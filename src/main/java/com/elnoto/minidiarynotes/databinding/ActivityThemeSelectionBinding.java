/*
 * Binds the theme-selection layout. inflate creates the tree from a layout resource and hands it
 * to bind, which requires ten child views and a RelativeLayout root. bind returns a holder
 * exposing only the frame layout. Lookups stop at the first absent view, and the exception names
 * its resource.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.telriro.ads.PhShimmerBannerAdView;

public final class ActivityThemeSelectionBinding {
  /**
   * Found under the second ID bind checks; the only view kept.
   */
  public final FrameLayout frameLayout;

  private ActivityThemeSelectionBinding(FrameLayout frameLayout) {
    this.frameLayout = frameLayout;
  }

  /**
   * addView is called only when attachToParent is true, so parent may be null otherwise.
   */
  public static ActivityThemeSelectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558449, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its ID in id before the null test, so the break hands the failing ID to the
   * exception after the block.
   */
  public static ActivityThemeSelectionBinding bind(View rootView) {
    int id;
    missingId: {
      id = 2131361793;
      // Checked first but not kept; its absence is what any missing-view exception from this
      // layout would report ahead of the rest.
      MaterialButton addColorButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (addColorButton == null) {
        break missingId;
      }

      id = 2131361870;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131361946;
      if ((AppBarLayout) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131361969;
      if ((Button) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131361988;
      if ((PhShimmerBannerAdView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362104;
      if ((MaterialButton) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362396;
      if ((MaterialButton) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // the root view must be a RelativeLayout
      RelativeLayout root = (RelativeLayout) rootView;

      // The root cast above sits between lookups. A root that is not a RelativeLayout throws
      // ClassCastException only after the first seven views are found, and before the recycler
      // view, toggle group and toolbar are checked.
      id = 2131362862;
      if ((RecyclerView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362877;
      if ((MaterialButtonToggleGroup) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362878;
      if ((MaterialToolbar) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      return new ActivityThemeSelectionBinding(frameLayout);
    }
    // id holds the ID of the first required lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
