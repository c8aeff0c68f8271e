/*
 * Checks that a layout rooted in a MaterialCardView contains a PhShimmerNativeAdView and returns a
 * binding. inflate builds the layout from a resource and calls bind.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.telriro.ads.PhShimmerNativeAdView;

public final class ItemQuoteAdBinding {
  @NonNull
  public static ItemQuoteAdBinding bind(@NonNull View rootView) {
    int id;
    // The single lookup decides the error path. If phShimmerBanner is absent, the message names
    // its id and the root is never cast.
    missingId: {
      id = 2131362511;
      PhShimmerNativeAdView phShimmerBanner =
          (PhShimmerNativeAdView) ViewBindings.findChildViewById(rootView, id);
      if (phShimmerBanner == null) {
        break missingId;
      }

      MaterialCardView rootView_ = (MaterialCardView) rootView;

      return new ItemQuoteAdBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemQuoteAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. Attaching happens through addView.
    View root = inflater.inflate(2131558551, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
