/*
 * Binds a layout whose root is a CardView and whose children must include a CardView, two
 * TextViews and an ImageView. inflate builds it from a layout resource and calls bind.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public final class ItemHomelistBinding {
  @NonNull
  public static ItemHomelistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362044;
      CardView cardBg = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardBg == null) {
        break missingId;
      }

      id = 2131362094;
      TextView subtext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtext == null) {
        break missingId;
      }

      // The root cast falls after the subtext lookup. A missing cardBg or subtext is reported
      // before the root type is checked, and a wrong root type is reported before text1 or
      // texticon is looked up.
      CardView rootView_ = (CardView) rootView;

      id = 2131362142;
      TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = 2131362343;
      ImageView texticon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (texticon == null) {
        break missingId;
      }

      return new ItemHomelistBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemHomelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater set the root's layout params. The root joins parent only
    // through addView.
    View root = inflater.inflate(2131558541, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
