/*
 * Checks that a layout rooted in a ScrollView contains all seventeen ImageViews it requires, named
 * background1 to background13 and gold1 to gold4. inflate builds the tree from a layout resource
 * and passes it to bind. bind looks up each view in a fixed order and either returns a binding or
 * throws on the first one that is absent.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DialogboxThemeChooserBinding {
  @NonNull
  public static DialogboxThemeChooserBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in ascending id order, not in the numeric order of the names, so
    // background10 to background13 are checked right after background1. On a gap, break skips the
    // return and leaves id at the value set just before the failed lookup. For example, if
    // background11 is absent while background1 and background10 exist, the message names the id
    // set for background11, and the fourteen views after it are never looked up.
    missingId: {
      id = 2131362324;
      ImageView background1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background1 == null) {
        break missingId;
      }

      id = 2131362325;
      ImageView background10 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background10 == null) {
        break missingId;
      }

      id = 2131362326;
      ImageView background11 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background11 == null) {
        break missingId;
      }

      id = 2131362327;
      ImageView background12 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background12 == null) {
        break missingId;
      }

      id = 2131362328;
      ImageView background13 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background13 == null) {
        break missingId;
      }

      id = 2131362329;
      ImageView background2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background2 == null) {
        break missingId;
      }

      id = 2131362330;
      ImageView background3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background3 == null) {
        break missingId;
      }

      id = 2131362331;
      ImageView background4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background4 == null) {
        break missingId;
      }

      id = 2131362332;
      ImageView background5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background5 == null) {
        break missingId;
      }

      id = 2131362333;
      ImageView background6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background6 == null) {
        break missingId;
      }

      id = 2131362334;
      ImageView background7 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background7 == null) {
        break missingId;
      }

      id = 2131362335;
      ImageView background8 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background8 == null) {
        break missingId;
      }

      id = 2131362336;
      ImageView background9 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background9 == null) {
        break missingId;
      }

      id = 2131362337;
      ImageView gold1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gold1 == null) {
        break missingId;
      }

      id = 2131362338;
      ImageView gold2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gold2 == null) {
        break missingId;
      }

      id = 2131362339;
      ImageView gold3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gold3 == null) {
        break missingId;
      }

      id = 2131362340;
      ImageView gold4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gold4 == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ScrollView. It runs only after every child is
      // found, so a missing child is reported before a wrong root type would raise
      // ClassCastException.
      ScrollView rootView_ = (ScrollView) rootView;

      return new DialogboxThemeChooserBinding();
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the
    // NullPointerException message identifies the absent layout element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogboxThemeChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558529, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
