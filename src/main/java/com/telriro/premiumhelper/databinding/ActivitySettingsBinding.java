/*
 * Validates a layout whose root is a LinearLayout holding a PhShimmerBannerAdView and a
 * FrameLayout, both required. Only the FrameLayout is kept, as contentFrame; the banner view is
 * checked but not stored.
 */
package com.telriro.premiumhelper.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telriro.ads.PhShimmerBannerAdView;

public final class ActivitySettingsBinding {
    public final FrameLayout contentFrame;

    private ActivitySettingsBinding(FrameLayout frameLayout) {
        this.contentFrame = frameLayout;
    }

    public static ActivitySettingsBinding bind(View view) {
        int i = 2131361990;
        if (((PhShimmerBannerAdView) ViewBindings.findChildViewById(view, 2131361990)) != null) {
            i = 2131362275;
            // Reached only when the banner view exists; i was moved to this ID first, so a missing
            // FrameLayout is the one reported.
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131362275);
            if (frameLayout != null) {
                // The root must be a LinearLayout; any other type throws ClassCastException here.
                LinearLayout linearLayout = (LinearLayout) view;
                return new ActivitySettingsBinding(frameLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivitySettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131558446, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
