/*
 * Binds the set-passcode layout and exposes the root plus two frames. inflate builds the tree and
 * passes it to bind. bind takes the content frame as required and the passcode frame as optional,
 * then checks eighteen further IDs, casting each result inline and comparing it with null without
 * keeping it. Any failed required lookup leaves the labeled block, and the exception names that
 * ID. The root is never cast, so any View type is accepted.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.telriro.ads.PhShimmerBannerAdView;

public final class ActivitySetPasscodeBinding {
  private final View rootView;

  /**
   * Required by bind, so never null in a constructed binding.
   */
  public final FrameLayout contentFrame;

  /**
   * Looked up without a null check, so this may be null and callers must test it before use.
   */
  public final FrameLayout passcodeFrame;

  private ActivitySetPasscodeBinding(View rootView, FrameLayout contentFrame,
      FrameLayout passcodeFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.passcodeFrame = passcodeFrame;
  }

  /**
   * parent must be non-null when attachToParent is true.
   */
  public static ActivitySetPasscodeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558445, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is updated before each required check, so the break for a null result leaves the ID of that
   * lookup for the error message. Checks stop at the first failure.
   */
  public static ActivitySetPasscodeBinding bind(View rootView) {
    int id;
    missingId: {
      id = 2131361870;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // optional view, not checked for null
      FrameLayout passcodeFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131361865);

      // The passcode frame fetched just above never sets id. A null result there neither stops
      // binding nor appears in the error.
      id = 2131361946;
      // The inline cast still enforces the type: null passes the cast and reaches the comparison,
      // but a non-null view of another class throws ClassCastException here.
      if ((AppBarLayout) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131361984;
      if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131361988;
      if ((PhShimmerBannerAdView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362192;
      if ((Button) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362235;
      if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362246;
      if ((Button) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362274;
      if ((Button) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362323;
      if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362550;
      if ((Button) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362567;
      if ((Button) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362596;
      if ((EditText) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362736;
      if ((Button) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362754;
      if ((Button) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362863;
      if ((Button) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362878;
      if ((MaterialToolbar) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362906;
      if ((Button) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362907;
      if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362961;
      if ((Button) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // passcodeFrame is passed through as found, possibly null.
      return new ActivitySetPasscodeBinding(rootView, contentFrame, passcodeFrame);
    }
    // Reached only through a break, with id set to the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
