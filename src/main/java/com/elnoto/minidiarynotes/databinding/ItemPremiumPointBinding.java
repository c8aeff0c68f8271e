/*
 * Confirms that a layout rooted in a CardView contains a TextView and returns a binding. inflate
 * builds that layout and passes it to bind.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public final class ItemPremiumPointBinding {
  @NonNull
  public static ItemPremiumPointBinding bind(@NonNull View rootView) {
    int id;
    // If text1 is absent, the break leaves its id in id and the throw below names it. Otherwise,
    // the cast requires the root to be a CardView.
    missingId: {
      id = 2131362628;
      TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      CardView rootView_ = (CardView) rootView;

      return new ItemPremiumPointBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemPremiumPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(2131558549, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
