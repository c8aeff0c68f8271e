/*
 * Binds a layout whose RelativeLayout root must contain a CardView and a TextView. inflate builds
 * it from a layout resource and bind checks it.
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

public final class ItemAiChatBinding {
  @NonNull
  public static ItemAiChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast runs before any lookup, so a root of another type throws ClassCastException
      // before either child is searched for.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = 2131362376;
      CardView cardView3 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = 2131362841;
      // If cardView3 is absent, the break skips the myText lookup and the message names the id of
      // cardView3.
      TextView myText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myText == null) {
        break missingId;
      }

      return new ItemAiChatBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemAiChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558538, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
