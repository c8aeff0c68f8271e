/*
 * Checks an inflated layout for ten required children: TextViews, an AppCompatButton, an
 * ImageView, a ConstraintLayout, a FrameLayout, a ShimmerFrameLayout and a RatingBar. The
 * FrameLayout is kept as adContainer together with the root, and callers obtain the view
 * themselves and pass it to bind.
 */
package com.telriro.premiumhelper.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ItemNativeAdLayoutBinding {
    public final FrameLayout adContainer;
    private final View rootView;

    private ItemNativeAdLayoutBinding(View view, FrameLayout frameLayout) {
        this.rootView = view;
        this.adContainer = frameLayout;
    }

    /**
     * The root is stored as given, without a cast, so any View type is accepted as long as all ten
     * children are present.
     */
    public static ItemNativeAdLayoutBinding bind(View view) {
        int i = 2131361871;
        if (((TextView) ViewBindings.findChildViewById(view, 2131361871)) != null) {
            i = 2131362011;
            if (((TextView) ViewBindings.findChildViewById(view, 2131362011)) != null) {
                i = 2131362096;
                if (((AppCompatButton) ViewBindings.findChildViewById(view, 2131362096)) != null) {
                    i = 2131362306;
                    if (((ImageView) ViewBindings.findChildViewById(view, 2131362306)) != null) {
                        i = 2131362433;
                        if (((ConstraintLayout) ViewBindings.findChildViewById(view, 2131362433)) != null) {
                            i = 2131362464;
                            // The FrameLayout is captured here and used in the constructor, but
                            // the later checks must still pass before it is returned.
                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131362464);
                            if (frameLayout != null) {
                                i = 2131362524;
                                if (((ShimmerFrameLayout) ViewBindings.findChildViewById(view, 2131362524)) != null) {
                                    i = 2131362636;
                                    if (((TextView) ViewBindings.findChildViewById(view, 2131362636)) != null) {
                                        i = 2131362660;
                                        if (((RatingBar) ViewBindings.findChildViewById(view, 2131362660)) != null) {
                                            i = 2131362728;
                                            // Example: with every child present except this last
                                            // TextView, i ends at 2131362728 and the exception
                                            // names that resource.
                                            if (((TextView) ViewBindings.findChildViewById(view, 2131362728)) != null) {
                                                return new ItemNativeAdLayoutBinding(view, frameLayout);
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
        // getResourceName converts the ID in i to a name; the lookup order above decides which
        // missing child is reported first.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
