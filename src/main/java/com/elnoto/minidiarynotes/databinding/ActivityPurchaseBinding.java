/*
 * Gives typed access to the views of the activity_purchase layout, so callers use fields instead
 * of looking views up by id themselves. Both inflate overloads inflate the layout and then hand
 * the root to bind. A caller can also pass an already inflated root straight to bind. bind
 * resolves every child by id and stops at the first one that is absent, throwing with that id's
 * resource name. Only when all of them are found does it build the binding through the private
 * constructor. Every field is final and set once, so a binding stays tied to the one view tree it
 * was built from.
 */
package com.elnoto.minidiarynotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.elnoto.minidiarynotes.R;

public final class ActivityPurchaseBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot; unlike the public
   * fields it is not looked up by id but is the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonRestore;

  @NonNull
  public final CardView card2;

  @NonNull
  public final CardView card3;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RelativeLayout hostRelativelayout;

  @NonNull
  public final TextView manageHeading;

  @NonNull
  public final TextView managesubscription;

  @NonNull
  public final MaterialButton managesubscriptionbtn;

  @NonNull
  public final CardView monthlycard;

  @NonNull
  public final TextView monthlyrate;

  @NonNull
  public final CardView onetimecard;

  @NonNull
  public final TextView onetimerate;

  @NonNull
  public final RecyclerView premiumPointsRecyclerView;

  @NonNull
  public final LinearLayout premiumpointslin;

  @NonNull
  public final ImageView profileback;

  @NonNull
  public final TextView purchaseDesc;

  @NonNull
  public final TextView purchaseHeading;

  @NonNull
  public final LinearLayout purchasebuttons;

  @NonNull
  public final TextView purchasepolicy;

  @NonNull
  public final TextView subscriptionHeading;

  @NonNull
  public final TextView termsofuse;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final CardView yearlycard;

  @NonNull
  public final TextView yearlyrate;

  /**
   * Private so instances come only from bind, which has already checked that every argument is
   * non-null before calling it.
   */
  private ActivityPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonRestore, @NonNull CardView card2, @NonNull CardView card3,
      @NonNull ImageView closeButton, @NonNull RelativeLayout hostRelativelayout,
      @NonNull TextView manageHeading, @NonNull TextView managesubscription,
      @NonNull MaterialButton managesubscriptionbtn, @NonNull CardView monthlycard,
      @NonNull TextView monthlyrate, @NonNull CardView onetimecard, @NonNull TextView onetimerate,
      @NonNull RecyclerView premiumPointsRecyclerView, @NonNull LinearLayout premiumpointslin,
      @NonNull ImageView profileback, @NonNull TextView purchaseDesc,
      @NonNull TextView purchaseHeading, @NonNull LinearLayout purchasebuttons,
      @NonNull TextView purchasepolicy, @NonNull TextView subscriptionHeading,
      @NonNull TextView termsofuse, @NonNull LinearLayout topBar, @NonNull CardView yearlycard,
      @NonNull TextView yearlyrate) {
    this.rootView = rootView;
    this.buttonRestore = buttonRestore;
    this.card2 = card2;
    this.card3 = card3;
    this.closeButton = closeButton;
    this.hostRelativelayout = hostRelativelayout;
    this.manageHeading = manageHeading;
    this.managesubscription = managesubscription;
    this.managesubscriptionbtn = managesubscriptionbtn;
    this.monthlycard = monthlycard;
    this.monthlyrate = monthlyrate;
    this.onetimecard = onetimecard;
    this.onetimerate = onetimerate;
    this.premiumPointsRecyclerView = premiumPointsRecyclerView;
    this.premiumpointslin = premiumpointslin;
    this.profileback = profileback;
    this.purchaseDesc = purchaseDesc;
    this.purchaseHeading = purchaseHeading;
    this.purchasebuttons = purchasebuttons;
    this.purchasepolicy = purchasepolicy;
    this.subscriptionHeading = subscriptionHeading;
    this.termsofuse = termsofuse;
    this.topBar = topBar;
    this.yearlycard = yearlycard;
    this.yearlyrate = yearlyrate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to derive layout parameters from, so the root keeps
    // only what the layout itself declares and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent is still passed so the root gets layout
    // parameters suited to that parent, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so if a child is missing the exception comes after
    // the root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any root inflated from this layout; ViewBindings.findChildViewById searches the views
   * below rootView, so every id here must belong to a descendant rather than to the root itself.
   */
  @NonNull
  public static ActivityPurchaseBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // The labelled block lets each failed lookup leave with a single break while id still holds
    // the id that failed. The success path returns from inside the block, so the code after it
    // runs only when a view is missing.
    missingId: {
      id = R.id.button_restore;
      // Lookups run in a fixed order, so when several views are missing only the first in this
      // order is named in the exception.
      MaterialButton buttonRestore = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestore == null) {
        break missingId;
      }

      id = R.id.card2;
      CardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.card3;
      CardView card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.hostRelativelayout;
      RelativeLayout hostRelativelayout = ViewBindings.findChildViewById(rootView, id);
      if (hostRelativelayout == null) {
        break missingId;
      }

      id = R.id.manage_heading;
      TextView manageHeading = ViewBindings.findChildViewById(rootView, id);
      if (manageHeading == null) {
        break missingId;
      }

      id = R.id.managesubscription;
      TextView managesubscription = ViewBindings.findChildViewById(rootView, id);
      if (managesubscription == null) {
        break missingId;
      }

      id = R.id.managesubscriptionbtn;
      MaterialButton managesubscriptionbtn = ViewBindings.findChildViewById(rootView, id);
      if (managesubscriptionbtn == null) {
        break missingId;
      }

      id = R.id.monthlycard;
      CardView monthlycard = ViewBindings.findChildViewById(rootView, id);
      if (monthlycard == null) {
        break missingId;
      }

      id = R.id.monthlyrate;
      TextView monthlyrate = ViewBindings.findChildViewById(rootView, id);
      if (monthlyrate == null) {
        break missingId;
      }

      id = R.id.onetimecard;
      CardView onetimecard = ViewBindings.findChildViewById(rootView, id);
      if (onetimecard == null) {
        break missingId;
      }

      id = R.id.onetimerate;
      TextView onetimerate = ViewBindings.findChildViewById(rootView, id);
      if (onetimerate == null) {
        break missingId;
      }

      id = R.id.premiumPointsRecyclerView;
      RecyclerView premiumPointsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (premiumPointsRecyclerView == null) {
        break missingId;
      }

      id = R.id.premiumpointslin;
      LinearLayout premiumpointslin = ViewBindings.findChildViewById(rootView, id);
      if (premiumpointslin == null) {
        break missingId;
      }

      id = R.id.profileback;
      ImageView profileback = ViewBindings.findChildViewById(rootView, id);
      if (profileback == null) {
        break missingId;
      }

      id = R.id.purchase_desc;
      TextView purchaseDesc = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDesc == null) {
        break missingId;
      }

      id = R.id.purchase_heading;
      TextView purchaseHeading = ViewBindings.findChildViewById(rootView, id);
      if (purchaseHeading == null) {
        break missingId;
      }

      id = R.id.purchasebuttons;
      LinearLayout purchasebuttons = ViewBindings.findChildViewById(rootView, id);
      if (purchasebuttons == null) {
        break missingId;
      }

      id = R.id.purchasepolicy;
      TextView purchasepolicy = ViewBindings.findChildViewById(rootView, id);
      if (purchasepolicy == null) {
        break missingId;
      }

      id = R.id.subscription_heading;
      TextView subscriptionHeading = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionHeading == null) {
        break missingId;
      }

      id = R.id.termsofuse;
      TextView termsofuse = ViewBindings.findChildViewById(rootView, id);
      if (termsofuse == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.yearlycard;
      CardView yearlycard = ViewBindings.findChildViewById(rootView, id);
      if (yearlycard == null) {
        break missingId;
      }

      id = R.id.yearlyrate;
      TextView yearlyrate = ViewBindings.findChildViewById(rootView, id);
      if (yearlyrate == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException here even after every child has been found.
      return new ActivityPurchaseBinding((ConstraintLayout) rootView, buttonRestore, card2, card3,
          closeButton, hostRelativelayout, manageHeading, managesubscription,
          managesubscriptionbtn, monthlycard, monthlyrate, onetimecard, onetimerate,
          premiumPointsRecyclerView, premiumpointslin, profileback, purchaseDesc, purchaseHeading,
          purchasebuttons, purchasepolicy, subscriptionHeading, termsofuse, topBar, yearlycard,
          yearlyrate);
    }
    // Turns the numeric id into its resource name so the message is readable. For example, a
    // missing card3 gives "Missing required view with ID: com.elnoto.minidiarynotes:id/card3".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException, so a binding never exists
    // with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
