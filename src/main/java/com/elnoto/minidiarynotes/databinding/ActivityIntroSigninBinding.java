/*
 * Binds the intro sign-in layout and keeps nothing but its root view. inflate creates the tree
 * from a layout resource, optionally attaches it, and hands it to bind. bind acts as a presence
 * check: ten child views are required, two may be absent, and the first required one that cannot
 * be found is named in a NullPointerException.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ActivityIntroSigninBinding {
  /**
   * Stored without any cast, so a root of any View type is accepted.
   */
  private final View rootView;

  private ActivityIntroSigninBinding(View rootView) {
    this.rootView = rootView;
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on it.
   */
  public static ActivityIntroSigninBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558437, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The optional lookups pass their ID inline and never assign id. A null there neither leaves the
   * block nor changes which view the error names, while each required lookup sets id first so a
   * failing break reports it.
   */
  public static ActivityIntroSigninBinding bind(View rootView) {
    int id;
    missingId: {
      // optional view, not checked for null
      LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362034);

      id = 2131362084;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = 2131362194;
      MaterialButton getStarted = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (getStarted == null) {
        break missingId;
      }

      id = 2131362323;
      ImageView img = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = 2131362347;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = 2131362425;
      LinearLayout otherSigninOptionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (otherSigninOptionLayout == null) {
        break missingId;
      }

      id = 2131362426;
      TextView orText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orText == null) {
        break missingId;
      }

      id = 2131362548;
      MaterialButton signinWithGoogle = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (signinWithGoogle == null) {
        break missingId;
      }

      id = 2131362648;
      LinearProgressIndicator topLayout = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = 2131362750;
      ImageView topLayoutShape = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topLayoutShape == null) {
        break missingId;
      }

      // optional view, not checked for null
      Space upperSpaceForUti = (Space) ViewBindings.findChildViewById(rootView, 2131362766);

      id = 2131362869;
      TextView welcomeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      // Every view found above is dropped here. The root is held only in a private field, so the
      // returned object exposes no views.
      return new ActivityIntroSigninBinding(rootView);
    }
    // id is the ID of the first required lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
