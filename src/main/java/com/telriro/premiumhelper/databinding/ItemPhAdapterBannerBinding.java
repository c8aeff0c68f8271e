/*
 * Requires that the layout's root be a LinearLayout with a PhShimmerBannerAdView child, and
 * returns an empty binding once both hold.
 */
package com.telriro.premiumhelper.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telriro.ads.PhShimmerBannerAdView;

public final class ItemPhAdapterBannerBinding {

    public static ItemPhAdapterBannerBinding bind(View view) {
        if (((PhShimmerBannerAdView) ViewBindings.findChildViewById(view, 2131361988)) != null) {
            LinearLayout linearLayout = (LinearLayout) view;
            return new ItemPhAdapterBannerBinding();
        }
        // Only one child is checked, so the missing-view message uses that ID directly instead of
        // tracking it in a variable.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131361988)));
    }

    public static ItemPhAdapterBannerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // bind validates the inflated root whether or not it was attached.
        View inflate = layoutInflater.inflate(2131558544, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
