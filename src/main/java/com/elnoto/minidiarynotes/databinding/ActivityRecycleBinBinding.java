/*
 * Binds the recycle-bin layout. inflate creates the tree from a layout resource and passes it to
 * bind, which requires ten child views in ascending ID order. bind then requires the root to be a
 * RelativeLayout and returns a holder exposing just the frame layout. The first missing child
 * stops binding with an exception naming its resource.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.telriro.ads.PhShimmerBannerAdView;

public final class ActivityRecycleBinBinding {
  /**
   * Taken from the first ID bind checks; the only view kept.
   */
  public final FrameLayout frameLayout;

  private ActivityRecycleBinBinding(FrameLayout frameLayout) {
    this.frameLayout = frameLayout;
  }

  /**
   * parent must be non-null when attachToParent is true; with false the tree stays detached.
   */
  public static ActivityRecycleBinBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558440, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Setting id before each lookup lets a single exception path report whichever lookup failed. A
   * view found with the wrong class throws ClassCastException at its cast instead.
   */
  public static ActivityRecycleBinBinding bind(View rootView) {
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

      id = 2131362120;
      ImageView recycledFunctionSetting = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (recycledFunctionSetting == null) {
        break missingId;
      }

      id = 2131362139;
      RecyclerView recycleRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycleRecyclerView == null) {
        break missingId;
      }

      id = 2131362197;
      TextView recycleTopic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recycleTopic == null) {
        break missingId;
      }

      id = 2131362384;
      ImageView emptyBinImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyBinImage == null) {
        break missingId;
      }

      id = 2131362878;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131362882;
      // At this ID the layout must hold a RelativeLayout or subclass, or the cast fails.
      RelativeLayout topUiLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topUiLayout == null) {
        break missingId;
      }

      // the root view must be a RelativeLayout
      RelativeLayout root = (RelativeLayout) rootView;
      // The root cast above follows all ten lookups, so missing children are reported before a
      // wrong root type.
      return new ActivityRecycleBinBinding(frameLayout);
    }
    // id names the first required view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
