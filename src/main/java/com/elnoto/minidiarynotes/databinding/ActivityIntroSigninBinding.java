package com.elnoto.minidiarynotes.databinding;

import F4.b_2;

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

/**
 * Keeps only the root view. bind looks up the other views just to require that they exist.
 */
public final class ActivityIntroSigninBinding {
  private final View rootView;

  private ActivityIntroSigninBinding(View rootView) {
    this.rootView = rootView;
  }

  /**
   * parent must be non-null when attachToParent is true. Inflating unattached keeps the returned
   * view the layout root, which bind expects.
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
   * Throws NullPointerException naming the first required view that comes back null. The order of
   * the checks decides which view is named.
   */
  public static ActivityIntroSigninBinding bind(View rootView) {
    int id;
    missingId: {
      // optional view, not checked for null
      LinearLayout bottomLayout = (LinearLayout) b_2.n(2131362034, rootView);

      id = 2131362084;
      TextView description = (TextView) b_2.n(id, rootView);
      if (description == null) {
        break missingId;
      }

      id = 2131362194;
      MaterialButton getStarted = (MaterialButton) b_2.n(id, rootView);
      if (getStarted == null) {
        break missingId;
      }

      id = 2131362323;
      ImageView img = (ImageView) b_2.n(id, rootView);
      if (img == null) {
        break missingId;
      }

      id = 2131362347;
      ProgressBar loadingProgressBar = (ProgressBar) b_2.n(id, rootView);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = 2131362425;
      LinearLayout otherSigninOptionLayout = (LinearLayout) b_2.n(id, rootView);
      if (otherSigninOptionLayout == null) {
        break missingId;
      }

      id = 2131362426;
      TextView orText = (TextView) b_2.n(id, rootView);
      if (orText == null) {
        break missingId;
      }

      id = 2131362548;
      MaterialButton signinWithGoogle = (MaterialButton) b_2.n(id, rootView);
      if (signinWithGoogle == null) {
        break missingId;
      }

      id = 2131362648;
      LinearProgressIndicator topLayout = (LinearProgressIndicator) b_2.n(id, rootView);
      if (topLayout == null) {
        break missingId;
      }

      id = 2131362750;
      ImageView topLayoutShape = (ImageView) b_2.n(id, rootView);
      if (topLayoutShape == null) {
        break missingId;
      }

      // optional view, not checked for null
      Space upperSpaceForUti = (Space) b_2.n(2131362766, rootView);

      id = 2131362869;
      TextView welcomeText = (TextView) b_2.n(id, rootView);
      if (welcomeText == null) {
        break missingId;
      }

      // Reached only when every required view was found. bottomLayout and upperSpaceForUti may
      // still be null.
      return new ActivityIntroSigninBinding(rootView);
    }
    // id still holds the last id tried, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
