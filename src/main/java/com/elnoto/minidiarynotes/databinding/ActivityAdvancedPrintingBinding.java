/*
 * Checks that an inflated advanced printing layout has its eleven required child views and throws
 * a NullPointerException that names a missing one by its resource name. Only the FrameLayout child
 * is kept in the binding; the others are checked for presence and then dropped. inflate always
 * routes through bind.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.telriro.ads.PhShimmerBannerAdView;

public final class ActivityAdvancedPrintingBinding {
    /**
     * Despite its name, this holds the FrameLayout child found by id, not the inflated root view.
     */
    public final FrameLayout rootView;

    private ActivityAdvancedPrintingBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * Each lookup runs only if the previous one succeeded, and id is updated just before every
     * lookup, so on failure it holds the view that was absent. For example, if the FrameLayout and
     * AppBarLayout are found but the ImageView 2131361982 is not, id still holds 2131361982 when
     * the nesting falls through.
     */
    public static ActivityAdvancedPrintingBinding bind(View view) {
        // Each required child is checked in turn; the first missing id is reported.
        int id = 2131361870;
        FrameLayout layout = (FrameLayout) ViewBindings.findChildViewById(view, 2131361870);
        if (layout != null) {
            id = 2131361946;
            if ((AppBarLayout) ViewBindings.findChildViewById(view, 2131361946) != null) {
                id = 2131361982;
                if ((ImageView) ViewBindings.findChildViewById(view, 2131361982) != null) {
                    id = 2131361988;
                    if ((PhShimmerBannerAdView) ViewBindings.findChildViewById(view, 2131361988) != null) {
                        id = 2131362060;
                        if ((TextView) ViewBindings.findChildViewById(view, 2131362060) != null) {
                            id = 2131362108;
                            if ((TextView) ViewBindings.findChildViewById(view, 2131362108) != null) {
                                id = 2131362109;
                                if ((TextView) ViewBindings.findChildViewById(view, 2131362109) != null) {
                                    id = 2131362399;
                                    if ((LinearLayout) ViewBindings.findChildViewById(view, 2131362399) != null) {
                                        id = 2131362639;
                                        if ((MaterialButton) ViewBindings.findChildViewById(view, 2131362639) != null) {
                                            id = 2131362644;
                                            if ((ImageView) ViewBindings.findChildViewById(view, 2131362644) != null) {
                                                id = 2131362878;
                                                if ((MaterialToolbar) ViewBindings.findChildViewById(view, 2131362878) != null) {
                                                    // The inflated root must be a RelativeLayout,
                                                    // otherwise this cast throws ClassCastException even
                                                    // though all eleven children were found.
                                                    RelativeLayout rootLayout = (RelativeLayout) view;
                                                    return new ActivityAdvancedPrintingBinding(layout);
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

        // getResourceName throws Resources.NotFoundException for an id it does not know, in which
        // case that exception replaces the message below.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivityAdvancedPrintingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // parent without adding the view yet.
        View view = inflater.inflate(2131558428, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so if bind throws, the view stays inside parent;
            // parent must be non-null whenever attachToParent is true.
            parent.addView(view);
        }

        return bind(view);
    }
}
