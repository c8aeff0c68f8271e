/*
 * Binds a layout whose root is a RelativeLayout and keeps that root in a public final field, the
 * only state the binding holds. inflate builds the view tree from a layout resource and calls
 * bind. bind confirms in a fixed order that twenty-four children exist before it wraps the root.
 * The children include a FrameLayout, several LinearLayouts and MaterialButtons, a
 * FloatingActionButton, a LinearProgressIndicator and a nested ScrollView. The first absent child
 * ends the scan with an exception.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class FragmentAccountBinding {
  /**
   * The root of the bound layout, set once by the private constructor. It is the same object that
   * was passed to bind, cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Private so that instances come only from bind, which checks every required child before
   * calling it.
   */
  private FragmentAccountBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id before it searches, so a break carries the failing id to the throw
    // below. For example, if only syncOpts is absent, all twenty-three earlier lookups succeed, id
    // holds the value set for syncOpts, and the error names that resource. If adView is absent,
    // none of the other twenty-three views are looked up.
    missingId: {
      id = 2131361870;
      FrameLayout adView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = 2131362071;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = 2131362072;
      TextView description2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      id = 2131362073;
      TextView description3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description3 == null) {
        break missingId;
      }

      id = 2131362119;
      TextView heading1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (heading1 == null) {
        break missingId;
      }

      id = 2131362194;
      MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (materialButton == null) {
        break missingId;
      }

      id = 2131362214;
      FloatingActionButton imageForMainAccount =
          (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (imageForMainAccount == null) {
        break missingId;
      }

      id = 2131362379;
      TextView note = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = 2131362399;
      LinearLayout optionsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = 2131362428;
      LinearLayout opts = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (opts == null) {
        break missingId;
      }

      id = 2131362614;
      TextView optsTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (optsTxt == null) {
        break missingId;
      }

      id = 2131362640;
      TextView profileNameTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (profileNameTxt == null) {
        break missingId;
      }

      id = 2131362644;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362645;
      ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = 2131362646;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131362647;
      TextView progress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = 2131362648;
      LinearProgressIndicator progressBag =
          (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressBag == null) {
        break missingId;
      }

      id = 2131362713;
      // This ScrollView named root is a child found by id. It is separate from the rootView field,
      // which holds the top-level RelativeLayout.
      ScrollView root = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = 2131362750;
      ImageView rotate = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rotate == null) {
        break missingId;
      }

      id = 2131362751;
      MaterialButton showPoints = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (showPoints == null) {
        break missingId;
      }

      id = 2131362820;
      MaterialButton signOut = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (signOut == null) {
        break missingId;
      }

      id = 2131362917;
      LinearLayout socials = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (socials == null) {
        break missingId;
      }

      id = 2131362928;
      MaterialButton syncNow = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (syncNow == null) {
        break missingId;
      }

      id = 2131362929;
      LinearLayout syncOpts = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (syncOpts == null) {
        break missingId;
      }

      // The cast runs after every child is found. A root that is not a RelativeLayout but has all
      // its children present throws ClassCastException here instead of the missing-view error.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new FragmentAccountBinding(rootView_);
    }
    // getResourceName converts the id into a readable resource name for the message. It runs only
    // on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params for the new root.
    // The addView call then attaches the root only when asked, so passing attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(2131558532, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
