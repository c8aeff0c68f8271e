/*
 * Binds the nativead_homelist layout, whose root is a CardView. Unlike the detail ad layout, the
 * NativeAdView here is a descendant found by id along with the other seven children. The inflate
 * overloads produce the tree and defer to bind. bind either returns a binding whose final fields
 * are all non-null or throws naming the first absent id.
 */
package com.elnoto.minidiarynotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.elnoto.minidiarynotes.R;

public final class NativeadHomelistBinding implements ViewBinding {
  /**
   * The CardView root, distinct from cardimg, which is a CardView found below it by id.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ad;

  @NonNull
  public final CardView cardimg;

  @NonNull
  public final MaterialButton contentadCallToAction;

  @NonNull
  public final TextView contentadDescription;

  @NonNull
  public final TextView contentadHeadline;

  @NonNull
  public final MediaView contentadImage;

  @NonNull
  public final RelativeLayout lintop;

  /**
   * A descendant of the CardView root rather than the root itself, so it must carry an id in the
   * layout and is looked up like the other children.
   */
  @NonNull
  public final NativeAdView nativecontentad2;

  private NativeadHomelistBinding(@NonNull CardView rootView, @NonNull ImageView ad,
      @NonNull CardView cardimg, @NonNull MaterialButton contentadCallToAction,
      @NonNull TextView contentadDescription, @NonNull TextView contentadHeadline,
      @NonNull MediaView contentadImage, @NonNull RelativeLayout lintop,
      @NonNull NativeAdView nativecontentad2) {
    this.rootView = rootView;
    this.ad = ad;
    this.cardimg = cardimg;
    this.contentadCallToAction = contentadCallToAction;
    this.contentadDescription = contentadDescription;
    this.contentadHeadline = contentadHeadline;
    this.contentadImage = contentadImage;
    this.lintop = lintop;
    this.nativecontentad2 = nativecontentad2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeadHomelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeadHomelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters during inflation; it is attached to afterwards when
    // attachToParent is true, and must then be non-null.
    View root = inflater.inflate(R.layout.nativead_homelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeadHomelistBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.ad;
      ImageView ad = ViewBindings.findChildViewById(rootView, id);
      if (ad == null) {
        break missingId;
      }

      id = R.id.cardimg;
      CardView cardimg = ViewBindings.findChildViewById(rootView, id);
      if (cardimg == null) {
        break missingId;
      }

      id = R.id.contentad_call_to_action;
      MaterialButton contentadCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (contentadCallToAction == null) {
        break missingId;
      }

      id = R.id.contentad_description;
      TextView contentadDescription = ViewBindings.findChildViewById(rootView, id);
      if (contentadDescription == null) {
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

      id = R.id.lintop;
      RelativeLayout lintop = ViewBindings.findChildViewById(rootView, id);
      if (lintop == null) {
        break missingId;
      }

      // Checked last of the eight, so it is reported only when every earlier lookup succeeded. It
      // is resolved from rootView like the rest, so the views inside it are found through the same
      // root search rather than by searching the NativeAdView.
      id = R.id.nativecontentad2;
      NativeAdView nativecontentad2 = ViewBindings.findChildViewById(rootView, id);
      if (nativecontentad2 == null) {
        break missingId;
      }

      // The root must be a CardView; a different root type throws ClassCastException at this cast
      // after all eight children were found.
      return new NativeadHomelistBinding((CardView) rootView, ad, cardimg, contentadCallToAction,
          contentadDescription, contentadHeadline, contentadImage, lintop, nativecontentad2);
    }
    // The label and this local share the name missingId without clashing, since Java keeps
    // statement labels apart from variable names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
