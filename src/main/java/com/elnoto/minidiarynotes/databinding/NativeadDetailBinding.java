/*
 * Binds the nativead_detail layout, whose root is itself a NativeAdView. Four children are found
 * by id below the root: an image, a call-to-action button, a headline and a media view. The
 * nativecontentad field is filled from the root rather than by a lookup. The inflate overloads end
 * in bind, which throws naming the first missing child.
 */
package com.elnoto.minidiarynotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.elnoto.minidiarynotes.R;

public final class NativeadDetailBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final ImageView ad;

  @NonNull
  public final MaterialButton contentadCallToAction;

  @NonNull
  public final TextView contentadHeadline;

  @NonNull
  public final MediaView contentadImage;

  /**
   * Refers to the same object as the root, so getRoot and this field can be used interchangeably.
   */
  @NonNull
  public final NativeAdView nativecontentad;

  private NativeadDetailBinding(@NonNull NativeAdView rootView, @NonNull ImageView ad,
      @NonNull MaterialButton contentadCallToAction, @NonNull TextView contentadHeadline,
      @NonNull MediaView contentadImage, @NonNull NativeAdView nativecontentad) {
    this.rootView = rootView;
    this.ad = ad;
    this.contentadCallToAction = contentadCallToAction;
    this.contentadHeadline = contentadHeadline;
    this.contentadImage = contentadImage;
    this.nativecontentad = nativecontentad;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeadDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeadDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent to build layout parameters; adding the root to parent is a
    // separate step, taken when attachToParent is true, and needs a non-null parent.
    View root = inflater.inflate(R.layout.nativead_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeadDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // If ad and contentad_image are both absent, ad is reported because it is checked first.
      id = R.id.ad;
      ImageView ad = ViewBindings.findChildViewById(rootView, id);
      if (ad == null) {
        break missingId;
      }

      id = R.id.contentad_call_to_action;
      MaterialButton contentadCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (contentadCallToAction == null) {
        break missingId;
      }

      id = R.id.contentad_headline;
      TextView contentadHeadline = ViewBindings.findChildViewById(rootView, id);
      if (contentadHeadline == null) {
        break missingId;
      }

      id = R.id.contentad_image;
      MediaView contentadImage = ViewBindings.findChildViewById(rootView, id);
      if (contentadImage == null) {
        break missingId;
      }

      // The root cannot be found with findChildViewById, which searches only below the view it is
      // given, so the NativeAdView is taken from rootView by a cast instead. A root of another
      // type throws ClassCastException here.
      NativeAdView nativecontentad = (NativeAdView) rootView;

      return new NativeadDetailBinding((NativeAdView) rootView, ad, contentadCallToAction,
          contentadHeadline, contentadImage, nativecontentad);
    }
    // Only a missing child can lead here; the root-based field cannot fail this way.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
