/*
 * Binds a card layout through bind, which checks eleven required children in order and throws on
 * the first one missing. Only one child view is kept. One more child is looked up but never
 * checked. inflate builds the tree from a layout resource and passes its root to bind.
 */
package com.telriro.premiumhelper.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps one view from the card's tree; the other checked children are not kept.
 */
public final class PhRateUsStarsBinding {
  /**
   * The view found by ID 0x7F0A0361 in bind, the fifth required lookup.
   */
  public final View starsView;

  private PhRateUsStarsBinding(View view) {
    this.starsView = view;
  }

  /**
   * The root must be a CardView. That cast runs only after every required child is found, so a
   * wrong root type fails last.
   */
  public static PhRateUsStarsBinding bind(View view) {
    int id = 0x7F0A00EA;
    if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A00EA)) != null) {
      id = 0x7F0A0249;
      if(((ImageView)ViewBindings.findChildViewById(view, 0x7F0A0249)) != null) {
        id = 0x7F0A0282;
        if(((ConstraintLayout)ViewBindings.findChildViewById(view, 0x7F0A0282)) != null) {
          id = 0x7F0A0360;
          if(((ImageView)ViewBindings.findChildViewById(view, 0x7F0A0360)) != null) {
            id = 0x7F0A0361;
            View view1 = ViewBindings.findChildViewById(view, 0x7F0A0361);
            if(view1 != null) {
              id = 0x7F0A0362;
              if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A0362)) != null) {
                id = 0x7F0A038B;
                if(((RecyclerView)ViewBindings.findChildViewById(view, 0x7F0A038B)) != null) {
                  id = 0x7F0A03E0;
                  if(((Guideline)ViewBindings.findChildViewById(view, 0x7F0A03E0)) != null) {
                    // Optional view: looked up without a null check
                    ConstraintLayout layout = (ConstraintLayout)ViewBindings.findChildViewById(view, 0x7F0A03E1);
                    // A null result from the optional lookup does not stop binding, because id
                    // moves straight on to the next required ID.
                    id = 0x7F0A0452;
                    if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A0452)) != null) {
                      id = 0x7F0A0453;
                      if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A0453)) != null) {
                        id = 0x7F0A0457;
                        if(((TextView)ViewBindings.findChildViewById(view, 0x7F0A0457)) != null) {
                          // A root that is not a CardView throws ClassCastException here, after
                          // all eleven required checks have passed.
                          CardView cardView = (CardView)view;
                          return new PhRateUsStarsBinding(view1);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Builds the error from whichever required ID failed, as tracked in id; the optional lookup
    // never reaches this path.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + resourceName);
  }

  /**
   * Attaching is done separately from inflation, only when z is true, so bind always gets the
   * inflated root.
   */
  public static PhRateUsStarsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean z) {
    View view = inflater.inflate(0x7F0D010B, parent, false);
    if(z) {
      parent.addView(view);
    }
    return PhRateUsStarsBinding.bind(view);
  }
}
