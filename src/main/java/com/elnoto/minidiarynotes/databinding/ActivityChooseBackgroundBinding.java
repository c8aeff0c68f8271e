/*
 * Validates an inflated choose-background layout by looking up its twelve required child views in
 * a fixed order, among them a RecyclerView, two CardViews and three ImageViews. If one is absent
 * it throws a NullPointerException carrying that view's resource name. Only the FrameLayout child
 * survives into the binding; inflate creates the view and then calls bind.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.telriro.ads.PhShimmerBannerAdView;

public final class ActivityChooseBackgroundBinding {
    /**
     * The FrameLayout child located by id 2131361870; the inflated root is not stored.
     */
    public final FrameLayout rootView;

    private ActivityChooseBackgroundBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * id always names the lookup being attempted, because it is set right before each
     * findChildViewById call and the chain stops at the first null. For example, with every view
     * present except the CardView 2131362280, the chain falls out with id 2131362280 and the
     * message reports that name.
     */
    public static ActivityChooseBackgroundBinding bind(View view) {
        // Each required child is checked in turn; the first missing id is reported.
        int id = 2131361870;
        FrameLayout layout = (FrameLayout) ViewBindings.findChildViewById(view, 2131361870);
        if (layout != null) {
            id = 2131361946;
            if ((AppBarLayout) ViewBindings.findChildViewById(view, 2131361946) != null) {
                id = 2131361988;
                if ((PhShimmerBannerAdView) ViewBindings.findChildViewById(view, 2131361988) != null) {
                    id = 2131362001;
                    if ((TextView) ViewBindings.findChildViewById(view, 2131362001) != null) {
                        id = 2131362004;
                        if ((RecyclerView) ViewBindings.findChildViewById(view, 2131362004) != null) {
                            id = 2131362005;
                            if ((LinearLayout) ViewBindings.findChildViewById(view, 2131362005) != null) {
                                id = 2131362116;
                                if ((CardView) ViewBindings.findChildViewById(view, 2131362116) != null) {
                                    id = 2131362117;
                                    if ((ImageView) ViewBindings.findChildViewById(view, 2131362117) != null) {
                                        id = 2131362280;
                                        if ((CardView) ViewBindings.findChildViewById(view, 2131362280) != null) {
                                            id = 2131362281;
                                            if ((ImageView) ViewBindings.findChildViewById(view, 2131362281) != null) {
                                                id = 2131362282;
                                                if ((ImageView) ViewBindings.findChildViewById(view, 2131362282) != null) {
                                                    id = 2131362878;
                                                    if ((MaterialToolbar) ViewBindings.findChildViewById(view, 2131362878) != null) {
                                                        // The root must be a RelativeLayout; any other type
                                                        // makes this cast throw ClassCastException once all
                                                        // twelve children have been found.
                                                        RelativeLayout rootLayout = (RelativeLayout) view;
                                                        return new ActivityChooseBackgroundBinding(layout);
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
        }

        // Reached by falling out of any level of the nesting; getResourceName throws
        // Resources.NotFoundException for an id it does not know, which would replace the message
        // below.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivityChooseBackgroundBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attachToRoot false gives the view layout params from parent
        // without adding it.
        View view = inflater.inflate(2131558430, parent, false);
        if (attachToParent) {
            // Adding happens before bind, so a failed bind still leaves the view in parent; parent
            // may be null only when attachToParent is false.
            parent.addView(view);
        }

        return bind(view);
    }
}
