package com.telriro.premiumhelper.databinding;

import F4.b_2;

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

/**
 * Exposes one container. The other twelve checked children and the root are not kept.
 */
public final class PhMediumNativeAdLayoutBinding {
    public final FrameLayout adContainer;

    private PhMediumNativeAdLayoutBinding(FrameLayout adContainer) {
        this.adContainer = adContainer;
    }

    /**
     * Inflates detached so the parent can still supply layout parameters, and attaches only when
     * asked. parent must then be non-null.
     */
    public static PhMediumNativeAdLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558665, parent, false);
        if (attachToParent) {
        parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Thirteen children, including a MediaView and a RatingBar, must all be present. They are
     * checked in a fixed order, and the first one missing is reported.
     */
    public static PhMediumNativeAdLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            // id is updated before every lookup, so leaving the block means id holds the view that
            // was not found.
            id = 2131361866;
            LinearLayout responseBody = (LinearLayout) b_2.n(2131361866, rootView);
            if (responseBody != null) {
                id = 2131361871;
                TextView mCode = (TextView) b_2.n(2131361871, rootView);
                if (mCode != null) {
                    id = 2131362295;
                    ConstraintLayout native_ad_content_view = (ConstraintLayout) b_2.n(2131362295, rootView);
                    if (native_ad_content_view != null) {
                        id = 2131362516;
                        TextView mediaTitleTview = (TextView) b_2.n(2131362516, rootView);
                        if (mediaTitleTview != null) {
                            id = 2131362517;
                            Button native_ad_call_to_action = (Button) b_2.n(2131362517, rootView);
                            if (native_ad_call_to_action != null) {
                                NativeAdView adView = (NativeAdView) rootView;
                                id = 2131362521;
                                ImageView native_ad_image = (ImageView) b_2.n(2131362521, rootView);
                                if (native_ad_image != null) {
                                    id = 2131362522;
                                    ConstraintLayout previewContainer = (ConstraintLayout) b_2.n(2131362522, rootView);
                                    if (previewContainer != null) {
                                        id = 2131362523;
                                        MediaView media_view = (MediaView) b_2.n(2131362523, rootView);
                                        if (media_view != null) {
                                            id = 2131362525;
                                            TextView mediaTitleTextView = (TextView) b_2.n(2131362525, rootView);
                                            if (mediaTitleTextView != null) {
                                                id = 2131362526;
                                                TextView mTitle = (TextView) b_2.n(2131362526, rootView);
                                                if (mTitle != null) {
                                                    id = 2131362652;
                                                    FrameLayout adContainer = (FrameLayout) b_2.n(2131362652, rootView);
                                                    if (adContainer != null) {
                                                        id = 2131362660;
                                                        RatingBar ratingBar = (RatingBar) b_2.n(2131362660, rootView);
                                                        if (ratingBar != null) {
                                                            // Only the container from the twelfth lookup is
                                                            // stored.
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
        // Resolves the failing id to its resource name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
