/*
 * Confirms that an inflated assistant layout holds all fifteen required child views, from the app
 * bar and two RecyclerViews to the EditText and progress indicator, and otherwise throws a
 * NullPointerException with a resource name. The binding retains only the FrameLayout child;
 * inflate builds the view and then delegates to bind.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.telriro.ads.PhShimmerBannerAdView;

public final class ActivityAssistantBinding {
    /**
     * Holds the FrameLayout child with id 2131361870, not the inflated view itself.
     */
    public final FrameLayout rootView;

    private ActivityAssistantBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * The checks form one nested chain: a lookup happens only after every earlier one succeeds,
     * and id is reassigned just before each lookup. If, say, the first fourteen views are found
     * and the RelativeLayout 2131362882 is not, id equals 2131362882 and the exception message
     * names that resource.
     */
    public static ActivityAssistantBinding bind(View view) {
        // Each required child is checked in turn; the first missing id is reported.
        int id = 2131361870;
        FrameLayout layout = (FrameLayout) ViewBindings.findChildViewById(view, 2131361870);
        if (layout != null) {
            id = 2131361946;
            if ((AppBarLayout) ViewBindings.findChildViewById(view, 2131361946) != null) {
                id = 2131361973;
                if ((TextView) ViewBindings.findChildViewById(view, 2131361973) != null) {
                    id = 2131361974;
                    if ((TextView) ViewBindings.findChildViewById(view, 2131361974) != null) {
                        id = 2131361981;
                        if ((ImageView) ViewBindings.findChildViewById(view, 2131361981) != null) {
                            id = 2131361988;
                            if ((PhShimmerBannerAdView) ViewBindings.findChildViewById(view, 2131361988) != null) {
                                id = 2131362056;
                                // Two RecyclerView children, 2131362056 and 2131362667, are both
                                // required; either one missing stops the chain at its own id.
                                if ((RecyclerView) ViewBindings.findChildViewById(view, 2131362056) != null) {
                                    id = 2131362075;
                                    if ((MaterialCardView) ViewBindings.findChildViewById(view, 2131362075) != null) {
                                        id = 2131362076;
                                        if ((EditText) ViewBindings.findChildViewById(view, 2131362076) != null) {
                                            id = 2131362648;
                                            if ((LinearProgressIndicator) ViewBindings.findChildViewById(view, 2131362648) != null) {
                                                id = 2131362667;
                                                if ((RecyclerView) ViewBindings.findChildViewById(view, 2131362667) != null) {
                                                    id = 2131362734;
                                                    if ((ImageView) ViewBindings.findChildViewById(view, 2131362734) != null) {
                                                        id = 2131362816;
                                                        if ((FloatingActionButton) ViewBindings.findChildViewById(view, 2131362816) != null) {
                                                            id = 2131362878;
                                                            if ((MaterialToolbar) ViewBindings.findChildViewById(view, 2131362878) != null) {
                                                                id = 2131362882;
                                                                if ((RelativeLayout) ViewBindings.findChildViewById(view, 2131362882) != null) {
                                                                    // The inflated root itself must be a RelativeLayout,
                                                                    // or this cast throws ClassCastException after all
                                                                    // fifteen lookups have passed.
                                                                    RelativeLayout rootLayout = (RelativeLayout) view;
                                                                    return new ActivityAssistantBinding(layout);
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
                }
            }
        }

        // The name is resolved only on failure, so a successful bind never reads resource names;
        // an unknown id would make getResourceName throw Resources.NotFoundException instead.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivityAssistantBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater only uses parent for layout params and leaves the
        // adding to the step below.
        View view = inflater.inflate(2131558429, parent, false);
        if (attachToParent) {
            // Runs before bind, so a bind failure leaves the new view inside parent; a null parent
            // with attachToParent true throws NullPointerException here.
            parent.addView(view);
        }

        return bind(view);
    }
}
