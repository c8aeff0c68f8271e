/*
 * Binds a layout rooted in a RelativeLayout that must contain an ImageView, a MaterialCardView and
 * two MaterialButtons. inflate creates it from a layout resource and returns the result of bind.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemQuoteBinding {
  @NonNull
  public static ItemQuoteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in ascending id order and stop at the first absent view. For example, if card is
    // missing, id keeps the value for card, the message names it, and btnNice and next are never
    // searched.
    missingId: {
      id = 2131362462;
      ImageView myQuoteIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (myQuoteIv == null) {
        break missingId;
      }

      id = 2131362616;
      MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = 2131362701;
      MaterialButton btnNice = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNice == null) {
        break missingId;
      }

      id = 2131362738;
      MaterialButton next = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      // The cast comes after all four lookups, so a root that is not a RelativeLayout throws
      // ClassCastException only when every child is present.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new ItemQuoteBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558550, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
