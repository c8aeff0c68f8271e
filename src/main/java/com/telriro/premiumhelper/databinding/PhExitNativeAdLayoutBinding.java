/*
 * Inflates an exit native-ad layout, checks that twelve required child views are present, and
 * keeps one FrameLayout as adContainer. bind looks up the ids in a fixed order. The first null
 * result skips the rest and is reported as a NullPointerException carrying that id's resource
 * name. One of the checked views is a MediaView from the Google Mobile Ads library; all views but
 * one are only checked for presence.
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

public final class PhExitNativeAdLayoutBinding {
    /**
     * Holds the FrameLayout found by bind's eleventh lookup, the one listed under
     * secondaryContainer.
     */
    public final FrameLayout adContainer;

    /**
     * Private, so only bind creates instances, after all twelve lookups succeed.
     */
    private PhExitNativeAdLayoutBinding(FrameLayout adContainer) {
        this.adContainer = adContainer;
    }

    public static PhExitNativeAdLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558662, parent, false);
        // The view joins parent only when attachToParent is true; a null parent on that path fails
        // at addView.
        if (attachToParent) {
        parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Lookups nest in a fixed order. If the first seven views are found and the eighth is missing,
     * id is 2131362523 when the block ends, and the message names that id.
     */
    public static PhExitNativeAdLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            // id is assigned before each lookup so that it still names the view being sought when
            // that lookup returns null.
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
                                                    FrameLayout secondaryContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131362652);
                                                    if (secondaryContainer != null) {
                                                        id = 2131362660;
                                                        RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, 2131362660);
                                                        if (ratingBar != null) {
                                                            NativeAdView adView = (NativeAdView) rootView;
                                                            // Returned only after the twelfth lookup, ratingBar,
                                                            // is non-null, so adContainer exists only when all
                                                            // twelve views do.
                                                            return new PhExitNativeAdLayoutBinding((FrameLayout) secondaryContainer);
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
        // A missing view is reported through this exception, never as a null or partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
