package com.telriro.premiumhelper.databinding;

import F4.b_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Has no fields. bind only checks that the features table layout has every required child.
 */
public final class PhFeaturesTableBinding {

    /**
     * Inflates detached and attaches only when asked. With attachToParent true, parent must not be
     * null.
     */
    public static PhFeaturesTableBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558663, parent, false);
        if (attachToParent) {
        parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Requires twelve children in this order: the free plan label, five icon and text pairs, then
     * the premium plan label. The first one missing stops the checks, and nothing found is kept.
     */
    public static PhFeaturesTableBinding bind(View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so the error below names the exact missing view.
            id = 2131361997;
            TextView freePlanTextView = (TextView) b_2.n(2131361997, rootView);
            if (freePlanTextView != null) {
                id = 2131362218;
                ImageView iconVote = (ImageView) b_2.n(2131362218, rootView);
                if (iconVote != null) {
                    id = 2131362219;
                    AppCompatTextView voteTextView = (AppCompatTextView) b_2.n(2131362219, rootView);
                    if (voteTextView != null) {
                        id = 2131362220;
                        ImageView iconFreeCloud = (ImageView) b_2.n(2131362220, rootView);
                        if (iconFreeCloud != null) {
                            id = 2131362221;
                            AppCompatTextView freeCloudTextView = (AppCompatTextView) b_2.n(2131362221, rootView);
                            if (freeCloudTextView != null) {
                                id = 2131362222;
                                ImageView iconViews = (ImageView) b_2.n(2131362222, rootView);
                                if (iconViews != null) {
                                    id = 2131362223;
                                    AppCompatTextView viewsTextView = (AppCompatTextView) b_2.n(2131362223, rootView);
                                    if (viewsTextView != null) {
                                        id = 2131362224;
                                        ImageView iconSpeed = (ImageView) b_2.n(2131362224, rootView);
                                        if (iconSpeed != null) {
                                            id = 2131362225;
                                            AppCompatTextView speedTextView = (AppCompatTextView) b_2.n(2131362225, rootView);
                                            if (speedTextView != null) {
                                                id = 2131362226;
                                                ImageView iconClouds = (ImageView) b_2.n(2131362226, rootView);
                                                if (iconClouds != null) {
                                                    id = 2131362227;
                                                    AppCompatTextView cloudsTextView = (AppCompatTextView) b_2.n(2131362227, rootView);
                                                    if (cloudsTextView != null) {
                                                        id = 2131362630;
                                                        TextView premiumPlanTextView = (TextView) b_2.n(2131362630, rootView);
                                                        if (premiumPlanTextView != null) {
                                                            ScrollView root = (ScrollView) rootView;
                                                            return new PhFeaturesTableBinding();
                                                    }}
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
        // Resolves the id to its resource name. Only the first missing view appears in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
