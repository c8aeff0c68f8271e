/*
 * Binds the search layout. inflate builds the tree and passes it to bind. bind requires nine child
 * views in ascending ID order and a RelativeLayout root, and keeps only the frame layout in the
 * returned holder. An absent child ends binding with an exception naming its resource ID. The
 * remaining views are checked for presence but not stored.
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

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.telriro.ads.PhShimmerBannerAdView;

public final class ActivitySearchBinding {
  /**
   * The view found under the first ID bind checks; the one view exposed.
   */
  public final FrameLayout frameLayout;

  private ActivitySearchBinding(FrameLayout frameLayout) {
    this.frameLayout = frameLayout;
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it.
   */
  public static ActivitySearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558443, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required lookup sets id first, so the break for a null result carries that ID to the
   * exception after the block. Only the first absent view is reported.
   */
  public static ActivitySearchBinding bind(View rootView) {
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

      id = 2131362141;
      RecyclerView searchRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      id = 2131362383;
      ImageView searchImgImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchImgImage == null) {
        break missingId;
      }

      id = 2131362385;
      TextView searchTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchTxt == null) {
        break missingId;
      }

      id = 2131362726;
      // The view at this ID must be the AppCompat SearchView or a subclass; a platform
      // android.widget.SearchView there would fail this cast.
      SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = 2131362883;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // the root view must be a RelativeLayout
      RelativeLayout root = (RelativeLayout) rootView;
      // The root cast above runs only after all nine lookups succeed.
      return new ActivitySearchBinding(frameLayout);
    }
    // id is the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
