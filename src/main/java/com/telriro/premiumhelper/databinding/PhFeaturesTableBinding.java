/*
 * Inflates a feature-table layout and checks that twelve required child views exist, but keeps
 * none of them. inflate passes the new tree to bind, which looks up the ids in a fixed order. At
 * the first null result bind throws a NullPointerException naming that id; otherwise it returns an
 * empty binding. The ten middle lookups alternate between an ImageView and an AppCompatTextView.
 */
package com.telriro.premiumhelper.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public final class PhFeaturesTableBinding {

    public static PhFeaturesTableBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558663, parent, false);
        // The view is added to parent only when attachToParent is true, after inflation with
        // attachToRoot false.
        if (attachToParent) {
        parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Every lookup sits inside the previous null check, so reaching the return proves all twelve
     * views are present.
     */
    public static PhFeaturesTableBinding bind(View rootView) {
        int id;
        missingId: {
            // id is set ahead of each lookup; if the first view is missing, id already names it
            // when control leaves the block.
            id = 2131361997;
            TextView freePlanTextView = (TextView) ViewBindings.findChildViewById(rootView, 2131361997);
            if (freePlanTextView != null) {
                // From here on the ids rise by one per lookup, alternating between an icon and its
                // text view.
                id = 2131362218;
                ImageView iconVote = (ImageView) ViewBindings.findChildViewById(rootView, 2131362218);
                if (iconVote != null) {
                    id = 2131362219;
                    // AppCompatTextView is a TextView subclass, and this cast requires the view at
                    // this id to be one.
                    AppCompatTextView voteTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131362219);
                    if (voteTextView != null) {
                        id = 2131362220;
                        ImageView iconFreeCloud = (ImageView) ViewBindings.findChildViewById(rootView, 2131362220);
                        if (iconFreeCloud != null) {
                            id = 2131362221;
                            AppCompatTextView freeCloudTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131362221);
                            if (freeCloudTextView != null) {
                                id = 2131362222;
                                ImageView iconViews = (ImageView) ViewBindings.findChildViewById(rootView, 2131362222);
                                if (iconViews != null) {
                                    id = 2131362223;
                                    AppCompatTextView viewsTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131362223);
                                    if (viewsTextView != null) {
                                        id = 2131362224;
                                        ImageView iconSpeed = (ImageView) ViewBindings.findChildViewById(rootView, 2131362224);
                                        if (iconSpeed != null) {
                                            id = 2131362225;
                                            AppCompatTextView speedTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131362225);
                                            if (speedTextView != null) {
                                                id = 2131362226;
                                                ImageView iconClouds = (ImageView) ViewBindings.findChildViewById(rootView, 2131362226);
                                                if (iconClouds != null) {
                                                    id = 2131362227;
                                                    AppCompatTextView cloudsTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131362227);
                                                    if (cloudsTextView != null) {
                                                        id = 2131362630;
                                                        // The last check, which runs only after all eleven
                                                        // earlier lookups succeed.
                                                        TextView premiumPlanTextView = (TextView) ViewBindings.findChildViewById(rootView, 2131362630);
                                                        if (premiumPlanTextView != null) {
                                                            ScrollView root = (ScrollView) rootView;
                                                            // The binding carries no fields; none of the views
                                                            // found above are kept.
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
        // id holds the lookup that returned null, and getResourceName turns it into the
        // package:type/entry name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
