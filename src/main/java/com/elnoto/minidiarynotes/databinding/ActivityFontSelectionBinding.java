/*
 * Verifies that an inflated font selection layout holds its sixteen required child views, among
 * them five MaterialButtons, a toggle group, a ScrollView and a RecyclerView. If one is absent it
 * throws a NullPointerException carrying that view's resource name. Only the FrameLayout child is
 * retained; inflate creates the view and then runs bind on it.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.telriro.ads.PhShimmerBannerAdView;

public final class ActivityFontSelectionBinding {
    /**
     * Refers to the FrameLayout child at id 2131361870, not to the inflated root.
     */
    public final FrameLayout rootView;

    private ActivityFontSelectionBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * The nested ifs run lookups strictly in order and id is overwritten just before each one, so
     * when the chain stops, id is the view that came back null. For example, if the first nine
     * views exist but the TextView 2131362264 does not, the code exits with id 2131362264 and
     * reports its name.
     */
    public static ActivityFontSelectionBinding bind(View view) {
        // Each required child is checked in turn; the first missing id is reported.
        int id = 2131361870;
        FrameLayout layout = (FrameLayout) ViewBindings.findChildViewById(view, 2131361870);
        if (layout != null) {
            id = 2131361946;
            if ((AppBarLayout) ViewBindings.findChildViewById(view, 2131361946) != null) {
                id = 2131361969;
                if ((Button) ViewBindings.findChildViewById(view, 2131361969) != null) {
                    id = 2131361988;
                    if ((PhShimmerBannerAdView) ViewBindings.findChildViewById(view, 2131361988) != null) {
                        id = 2131362027;
                        // Each of the five MaterialButton lookups is its own level, so a missing
                        // button is reported by its own id rather than as a group.
                        if ((MaterialButton) ViewBindings.findChildViewById(view, 2131362027) != null) {
                            id = 2131362028;
                            if ((MaterialButton) ViewBindings.findChildViewById(view, 2131362028) != null) {
                                id = 2131362029;
                                if ((MaterialButton) ViewBindings.findChildViewById(view, 2131362029) != null) {
                                    id = 2131362030;
                                    if ((MaterialButton) ViewBindings.findChildViewById(view, 2131362030) != null) {
                                        id = 2131362032;
                                        if ((MaterialButton) ViewBindings.findChildViewById(view, 2131362032) != null) {
                                            // The root is cast to ConstraintLayout in the middle
                                            // of the chain, after the nine lookups above, so a
                                            // root of another type throws ClassCastException
                                            // before the remaining seven children are checked.
                                            ConstraintLayout rootLayout = (ConstraintLayout) view;
                                            id = 2131362264;
                                            if ((TextView) ViewBindings.findChildViewById(view, 2131362264) != null) {
                                                id = 2131362265;
                                                if ((TextView) ViewBindings.findChildViewById(view, 2131362265) != null) {
                                                    id = 2131362267;
                                                    if ((RecyclerView) ViewBindings.findChildViewById(view, 2131362267) != null) {
                                                        id = 2131362268;
                                                        if ((TextView) ViewBindings.findChildViewById(view, 2131362268) != null) {
                                                            id = 2131362431;
                                                            if ((ScrollView) ViewBindings.findChildViewById(view, 2131362431) != null) {
                                                                id = 2131362877;
                                                                if ((MaterialButtonToggleGroup) ViewBindings.findChildViewById(view, 2131362877)
                                                                        != null) {
                                                                    id = 2131362878;
                                                                    if ((MaterialToolbar) ViewBindings.findChildViewById(view, 2131362878)
                                                                            != null) {
                                                                        // All sixteen lookups passed; the binding keeps just
                                                                        // the FrameLayout, so the other views must be looked
                                                                        // up again by whoever needs them.
                                                                        return new ActivityFontSelectionBinding(layout);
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
        }

        // Resolved only on the failure path; an id the resources do not know makes getResourceName
        // throw Resources.NotFoundException rather than the exception below.
        String resourceName = view.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException, so callers that guard bind must catch
        // that type to see it.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivityFontSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is given to the inflater with attachToRoot false, so it provides layout params
        // while attachment waits for the step below.
        View view = inflater.inflate(2131558435, parent, false);
        if (attachToParent) {
            // Added before bind runs: if bind then throws, the view stays in parent; parent must
            // be non-null whenever attachToParent is true.
            parent.addView(view);
        }

        return bind(view);
    }
}
