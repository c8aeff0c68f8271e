/*
 * Validates an inflated layout built around Google Mobile Ads native-ad views. Eleven children,
 * including a FrameLayout, a NativeAdView, an AppCompatRatingBar, TextViews, a Button, ImageViews
 * and a MediaView, must all be present, and only the FrameLayout is kept, as adContainer. Lookups
 * stop at the first absent ID, which i carries into the NullPointerException message, and the root
 * must be a ConstraintLayout.
 */
package com.telriro.premiumhelper.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class ItemPhAdapterNativeBinding {
    public final FrameLayout adContainer;

    private ItemPhAdapterNativeBinding(FrameLayout frameLayout) {
        this.adContainer = frameLayout;
    }

    public static ItemPhAdapterNativeBinding bind(View view) {
        int i = 2131361867;
        if (((ConstraintLayout) ViewBindings.findChildViewById(view, 2131361867)) != null) {
            i = 2131361875;
            // Captured for the binding, but returned only if every later lookup succeeds; a view
            // missing afterwards discards it and throws.
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131361875);
            if (frameLayout != null) {
                i = 2131362514;
                if (((NativeAdView) ViewBindings.findChildViewById(view, 2131362514)) != null) {
                    i = 2131362515;
                    if (((AppCompatRatingBar) ViewBindings.findChildViewById(view, 2131362515)) != null) {
                        i = 2131362516;
                        if (((TextView) ViewBindings.findChildViewById(view, 2131362516)) != null) {
                            i = 2131362517;
                            if (((Button) ViewBindings.findChildViewById(view, 2131362517)) != null) {
                                i = 2131362518;
                                if (((ImageView) ViewBindings.findChildViewById(view, 2131362518)) != null) {
                                    i = 2131362520;
                                    if (((TextView) ViewBindings.findChildViewById(view, 2131362520)) != null) {
                                        i = 2131362521;
                                        if (((ImageView) ViewBindings.findChildViewById(view, 2131362521)) != null) {
                                            // This ID is checked after 2131362521 although it is
                                            // lower, so the ID reported on failure follows this
                                            // written order, not numeric order.
                                            i = 2131362512;
                                            if (((TextView) ViewBindings.findChildViewById(view, 2131362512)) != null) {
                                                i = 2131362523;
                                                // MediaView is the last requirement; with it present
                                                // and all earlier checks passed, only the root cast
                                                // below remains.
                                                if (((MediaView) ViewBindings.findChildViewById(view, 2131362523)) != null) {
                                                    // A root that is not a ConstraintLayout throws
                                                    // ClassCastException here, after all child checks
                                                    // have passed.
                                                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                                    return new ItemPhAdapterNativeBinding(frameLayout);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ItemPhAdapterNativeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated detached so bind sees the layout's own root; when z is true it is added to
        // viewGroup afterwards.
        View inflate = layoutInflater.inflate(2131558545, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
