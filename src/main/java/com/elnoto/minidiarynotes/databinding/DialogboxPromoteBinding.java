/*
 * Binds the dialogbox_promote layout: a ConstraintLayout root holding two buttons, an image and
 * two text views. The inflate overloads create the view tree and pass it to bind. bind checks each
 * of the five children in turn and throws with the first absent id's name. On success the private
 * constructor stores them as final fields.
 */
package com.elnoto.minidiarynotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.elnoto.minidiarynotes.R;

public final class DialogboxPromoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton dialogb2;

  @NonNull
  public final MaterialButton dialogb3;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textbox1;

  @NonNull
  public final TextView textbox2;

  private DialogboxPromoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton dialogb2, @NonNull MaterialButton dialogb3,
      @NonNull ImageView imageView, @NonNull TextView textbox1, @NonNull TextView textbox2) {
    this.rootView = rootView;
    this.dialogb2 = dialogb2;
    this.dialogb3 = dialogb3;
    this.imageView = imageView;
    this.textbox1 = textbox1;
    this.textbox2 = textbox2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogboxPromoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogboxPromoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout parameters here; attaching happens afterwards,
    // and only when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.dialogbox_promote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogboxPromoteBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups go in the fixed order dialogb2, dialogb3, imageView, textbox1, textbox2. If, for
      // example, both textbox1 and textbox2 are missing, only textbox1 is reported.
      id = R.id.dialogb2;
      MaterialButton dialogb2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogb2 == null) {
        break missingId;
      }

      id = R.id.dialogb3;
      MaterialButton dialogb3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogb3 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textbox1;
      TextView textbox1 = ViewBindings.findChildViewById(rootView, id);
      if (textbox1 == null) {
        break missingId;
      }

      id = R.id.textbox2;
      TextView textbox2 = ViewBindings.findChildViewById(rootView, id);
      if (textbox2 == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException at this cast.
      return new DialogboxPromoteBinding((ConstraintLayout) rootView, dialogb2, dialogb3, imageView,
          textbox1, textbox2);
    }
    // id still holds the value from the lookup that broke out, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
