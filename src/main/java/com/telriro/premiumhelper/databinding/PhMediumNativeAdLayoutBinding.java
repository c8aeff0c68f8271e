/*
 * Inflates a medium native-ad layout and checks for twelve required child views, keeping one
 * FrameLayout as adContainer. The ids, their order and their expected types match those in
 * PhExitNativeAdLayoutBinding; only the inflated layout resource and the root's type differ. bind
 * stops at the first missing view and throws a NullPointerException with that view's resource
 * name.
 */
package com.telriro.premiumhelper.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class PhMediumNativeAdLayoutBinding {
    /**
     * Holds the FrameLayout found by bind's eleventh lookup.
     */
    public final FrameLayout adContainer;

    /**
     * Private, so only bind builds instances, after every required view is found.
     */
    private PhMediumNativeAdLayoutBinding(FrameLayout adContainer) {
        this.adContainer = adContainer;
    }

    public static PhMediumNativeAdLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558665, parent, false);
        // The view is added to parent only when attachToParent is true, after inflation with
        // attachToRoot false.
        if (attachToParent) {
        parent.addView(root);
        }

        return bind(root);
    }

    /**
     * The lookups nest in a fixed order. If all are found except ratingBar, id is 2131362660 when
     * the block ends, and the message names that id.
     */
    public static PhMediumNativeAdLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            // id is assigned before each lookup so that it names the missing view if that lookup
            // returns null.
            id = 2131361866;
            LinearLayout responseBody = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131361866);
            if (responseBody != null) {
                id = 2131361871;
                TextView mCode = (TextView) ViewBindings.findChildViewById(rootView, 2131361871);
                if (mCode != null) {
                    id = 2131362295;
                    ConstraintLayout native_ad_content_view = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131362295);
                    if (native_ad_content_view != null) {
                        id = 2131362516;
                        TextView mediaTitleTview = (TextView) ViewBindings.findChildViewById(rootView, 2131362516);
                        if (mediaTitleTview != null) {
                            id = 2131362517;
                            Button native_ad_call_to_action = (Button) ViewBindings.findChildViewById(rootView, 2131362517);
                            if (native_ad_call_to_action != null) {
                                NativeAdView adView = (NativeAdView) rootView;
                                id = 2131362521;
                                ImageView native_ad_image = (ImageView) ViewBindings.findChildViewById(rootView, 2131362521);
                                if (native_ad_image != null) {
                                    id = 2131362522;
                                    ConstraintLayout previewContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131362522);
                                    if (previewContainer != null) {
                                        id = 2131362523;
                                        // The cast requires the view at this id to be the Google
                                        // Mobile Ads MediaView class.
                                        MediaView media_view = (MediaView) ViewBindings.findChildViewById(rootView, 2131362523);
                                        if (media_view != null) {
                                            id = 2131362525;
                                            TextView mediaTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, 2131362525);
                                            if (mediaTitleTextView != null) {
                                                id = 2131362526;
                                                TextView mTitle = (TextView) ViewBindings.findChildViewById(rootView, 2131362526);
                                                if (mTitle != null) {
                                                    id = 2131362652;
                                                    // The only view the binding keeps; the other eleven
                                                    // views are presence checks.
                                                    FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131362652);
                                                    if (adContainer != null) {
                                                        id = 2131362660;
                                                        RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, 2131362660);
                                                        if (ratingBar != null) {
                                                            // Returned only when the twelfth lookup also
                                                            // succeeds, so adContainer is never null on a built
                                                            // binding.
                                                            return new PhMediumNativeAdLayoutBinding((FrameLayout) adContainer);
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
        // getResourceName gives the failing id as package:type/entry, and throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
