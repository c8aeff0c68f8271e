/*
 * Binds the activity_quotes layout, whose root is a RelativeLayout, to seven typed fields. The
 * inflate overloads inflate the layout and finish in bind. bind looks up each child by id and
 * either constructs the binding or throws naming the first id it could not find. Callers receive
 * the root through getRoot and reach the app bar, toolbar, switch, progress indicator, scroll
 * view, background image and recycler view directly through the fields.
 */
package com.elnoto.minidiarynotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.elnoto.minidiarynotes.R;

public final class ActivityQuotesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView backgroundimage;

  @NonNull
  public final NestedScrollView parentScrollview;

  @NonNull
  public final MaterialSwitch quoteSwitch;

  @NonNull
  public final CircularProgressIndicator quotesProgressbar;

  @NonNull
  public final RecyclerView quotesRecyclerview;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityQuotesBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView backgroundimage, @NonNull NestedScrollView parentScrollview,
      @NonNull MaterialSwitch quoteSwitch,
      @NonNull CircularProgressIndicator quotesProgressbar,
      @NonNull RecyclerView quotesRecyclerview, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backgroundimage = backgroundimage;
    this.parentScrollview = parentScrollview;
    this.quoteSwitch = quoteSwitch;
    this.quotesProgressbar = quotesProgressbar;
    this.quotesRecyclerview = quotesRecyclerview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; parent only shapes the root's layout parameters, and
    // the optional addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_quotes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuotesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when more than one is absent:
      // appBar is checked first and toolbar last.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.backgroundimage;
      ImageView backgroundimage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundimage == null) {
        break missingId;
      }

      id = R.id.parentScrollview;
      NestedScrollView parentScrollview = ViewBindings.findChildViewById(rootView, id);
      if (parentScrollview == null) {
        break missingId;
      }

      id = R.id.quoteSwitch;
      MaterialSwitch quoteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (quoteSwitch == null) {
        break missingId;
      }

      id = R.id.quotesProgressbar;
      CircularProgressIndicator quotesProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (quotesProgressbar == null) {
        break missingId;
      }

      id = R.id.quotesRecyclerview;
      RecyclerView quotesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (quotesRecyclerview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException even when all seven children were found.
      return new ActivityQuotesBinding((RelativeLayout) rootView, appBar, backgroundimage,
          parentScrollview, quoteSwitch, quotesProgressbar, quotesRecyclerview, toolbar);
    }
    // Reached only through a break, so id is the first missing one; getResourceName turns it into
    // a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
