/*
 * Checks a layout rooted in a RelativeLayout for a CardView and two TextViews before returning a
 * binding. inflate creates that layout and passes it to bind.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public final class ItemFontBinding {
  @NonNull
  public static ItemFontBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. With cardBg present and textViewFont absent, id holds the
    // value for textViewFont and textViewFontName is never searched.
    missingId: {
      id = 2131362043;
      CardView cardBg = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardBg == null) {
        break missingId;
      }

      id = 2131362266;
      TextView textViewFont = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewFont == null) {
        break missingId;
      }

      id = 2131362269;
      TextView textViewFontName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewFontName == null) {
        break missingId;
      }

      // The root cast comes after all three lookups, so missing children are reported before a
      // wrong root type causes ClassCastException.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new ItemFontBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558540, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
