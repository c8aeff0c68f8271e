package com.elnoto.minidiarynotes.databinding;

import F4.b_2;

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

/**
 * Binding for the assistant layout; fifteen children are required, including both RecyclerViews,
 * the card, the EditText and the progress indicator, but only the FrameLayout is stored.
 */
public final class ActivityAssistantBinding {
    public final FrameLayout rootView;

    private ActivityAssistantBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public static ActivityAssistantBinding bind(View view) {
        // Each required child is checked in turn; the first missing id is reported.
        int id = 2131361870;
        // Order matters only for the error: checks run top to bottom and stop at the first null,
        // whose id is then reported.
        FrameLayout layout = (FrameLayout) b_2.n(2131361870, view);
        if (layout != null) {
            id = 2131361946;
            if ((AppBarLayout) b_2.n(2131361946, view) != null) {
                id = 2131361973;
                if ((TextView) b_2.n(2131361973, view) != null) {
                    id = 2131361974;
                    if ((TextView) b_2.n(2131361974, view) != null) {
                        id = 2131361981;
                        if ((ImageView) b_2.n(2131361981, view) != null) {
                            id = 2131361988;
                            if ((PhShimmerBannerAdView) b_2.n(2131361988, view) != null) {
                                id = 2131362056;
                                if ((RecyclerView) b_2.n(2131362056, view) != null) {
                                    id = 2131362075;
                                    if ((MaterialCardView) b_2.n(2131362075, view) != null) {
                                        id = 2131362076;
                                        if ((EditText) b_2.n(2131362076, view) != null) {
                                            id = 2131362648;
                                            if ((LinearProgressIndicator) b_2.n(2131362648, view) != null) {
                                                id = 2131362667;
                                                if ((RecyclerView) b_2.n(2131362667, view) != null) {
                                                    id = 2131362734;
                                                    if ((ImageView) b_2.n(2131362734, view) != null) {
                                                        id = 2131362816;
                                                        if ((FloatingActionButton) b_2.n(2131362816, view) != null) {
                                                            id = 2131362878;
                                                            if ((MaterialToolbar) b_2.n(2131362878, view) != null) {
                                                                id = 2131362882;
                                                                if ((RelativeLayout) b_2.n(2131362882, view) != null) {
                                                                    // The root must be a RelativeLayout; another type
                                                                    // throws ClassCastException here, after every child
                                                                    // check has passed.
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

        String resourceName = view.getResources().getResourceName(id);
        // Thrown as NullPointerException carrying the resource name, e.g. the RelativeLayout's
        // name when it is the only view absent.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivityAssistantBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind checks the new view itself, then added by hand; a null
        // parent with attachToParent true fails on addView.
        View view = inflater.inflate(2131558429, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }
}
