/*
 * Turns the home screen layout into a typed holder. inflate builds the view tree from a layout
 * resource, adds it to the parent when asked, and passes the root to bind. bind looks up ten child
 * views by ID in a fixed order and stops at the first absent one, throwing an exception that names
 * it. Five of the ten are kept in public fields along with the root. The app bar, ad view, nav
 * container, coordinator and fragment container are looked up only to confirm they exist.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telriro.ads.PhShimmerBannerAdView;

public final class ActivityHomeMainBinding {
  /**
   * Always the ConstraintLayout produced by the cast in bind. The constructor is private, so no
   * other path sets it.
   */
  private final ConstraintLayout rootView;

  public final FloatingActionButton fab;

  public final ImageView image;

  public final BottomNavigationView bottomNav;

  /**
   * Holds the view found under the seventh ID that bind checks, which bind names parentFab.
   */
  public final FloatingActionButton fabSecondary;

  public final MaterialToolbar toolbar;

  private ActivityHomeMainBinding(ConstraintLayout rootView, FloatingActionButton fab,
      ImageView image, BottomNavigationView bottomNav,
      FloatingActionButton fabSecondary, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.fab = fab;
    this.image = image;
    this.bottomNav = bottomNav;
    this.fabSecondary = fabSecondary;
    this.toolbar = toolbar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The tree is inflated with attach set to false, so the parent only supplies layout parameters.
   * It is then added with addView if requested. parent must be non-null when attachToParent is
   * true, or addView throws a NullPointerException.
   */
  public static ActivityHomeMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558436, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Before each required lookup the ID is stored in id, so a null result breaks out of the labeled
   * block with id naming that view. Lookups run in the written order, so only the first absent
   * view is reported. For example, if both fab and toolbar are missing, the message names the
   * fab's ID and the toolbar is never looked up.
   */
  public static ActivityHomeMainBinding bind(View rootView) {
    int id;
    missingId: {
      id = 2131361947;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = 2131361972;
      FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = 2131361982;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131361988;
      PhShimmerBannerAdView nativeAdView = (PhShimmerBannerAdView) ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = 2131362015;
      BottomNavigationView navView = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = 2131362082;
      ConstraintLayout navViewContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (navViewContainer == null) {
        break missingId;
      }

      id = 2131362212;
      FloatingActionButton parentFab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (parentFab == null) {
        break missingId;
      }

      // This cast runs after seven lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the last three IDs are checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = 2131362432;
      CoordinatorLayout parentId = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (parentId == null) {
        break missingId;
      }

      id = 2131362532;
      FragmentContainerView settingsFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (settingsFragment == null) {
        break missingId;
      }

      id = 2131362878;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityHomeMainBinding(root, fab, image, navView, parentFab,
          toolbar);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
