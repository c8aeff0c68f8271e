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

/**
 * Holds the inflated root and two frame containers taken from it. The constructor is private, so
 * instances come only from bind.
 */
public final class MaxExitAdNativeLayoutBinding {
    private final FrameLayout rootView;

    public final FrameLayout firstContainer;

    public final FrameLayout secondContainer;

    private MaxExitAdNativeLayoutBinding(FrameLayout rootView, FrameLayout firstContainer, FrameLayout secondContainer) {
        this.rootView = rootView;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
    }

    /**
     * Inflates without attaching so the parent can still supply layout parameters, then attaches
     * by hand only when asked. When attachToParent is true, parent must not be null, or addView
     * throws.
     */
    public static MaxExitAdNativeLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558576, parent, false);
        if (attachToParent) {
        parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Every listed child must be present, and they are checked in a fixed order. The first one
     * missing ends the check. Only two of the views found are kept in the result, and the root
     * must be a FrameLayout or the final cast throws ClassCastException.
     */
    public static MaxExitAdNativeLayoutBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so when control leaves this block it holds the id of the
        // view that was missing.
        missingId: {
            id = 2131361866;
            LinearLayout responseBody = (LinearLayout) b_2.n(2131361866, rootView);
            if (responseBody != null) {
                id = 2131361871;
                TextView mCode = (TextView) b_2.n(2131361871, rootView);
                if (mCode != null) {
                    id = 2131361872;
                    LinearLayout mCodeLayout = (LinearLayout) b_2.n(2131361872, rootView);
                    if (mCodeLayout != null) {
                        id = 2131361886;
                        TextView mMessage = (TextView) b_2.n(2131361886, rootView);
                        if (mMessage != null) {
                            id = 2131362013;
                            TextView mTitle = (TextView) b_2.n(2131362013, rootView);
                            if (mTitle != null) {
                                id = 2131362097;
                                Button native_ad_call_to_action = (Button) b_2.n(2131362097, rootView);
                                if (native_ad_call_to_action != null) {
                                    id = 2131362295;
                                    ConstraintLayout native_ad_content_view = (ConstraintLayout) b_2.n(2131362295, rootView);
                                    if (native_ad_content_view != null) {
                                        id = 2131362309;
                                        ImageView native_ad_image = (ImageView) b_2.n(2131362309, rootView);
                                        if (native_ad_image != null) {
                                            id = 2131362465;
                                            FrameLayout primaryContainer = (FrameLayout) b_2.n(2131362465, rootView);
                                            if (primaryContainer != null) {
                                                id = 2131362522;
                                                ConstraintLayout previewContainer = (ConstraintLayout) b_2.n(2131362522, rootView);
                                                if (previewContainer != null) {
                                                    id = 2131362652;
                                                    FrameLayout secondaryContainer = (FrameLayout) b_2.n(2131362652, rootView);
                                                    if (secondaryContainer != null) {
                                                        id = 2131362660;
                                                        RatingBar ratingBar = (RatingBar) b_2.n(2131362660, rootView);
                                                        if (ratingBar != null) {
                                                            id = 2131362874;
                                                            TextView adBody;
                                                            adBody = (TextView) b_2.n(2131362874, rootView);
                                                            if (adBody != null) {
                                                                // The views found as primaryContainer and
                                                                // secondaryContainer are stored as firstContainer
                                                                // and secondContainer.
                                                                return new MaxExitAdNativeLayoutBinding((FrameLayout) rootView, primaryContainer, secondaryContainer);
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
        // Turns the numeric id into its resource name so the message shows which view was missing.
        // Only the first missing view is ever reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
