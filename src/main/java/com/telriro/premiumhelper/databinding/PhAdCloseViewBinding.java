/*
 * Inflates a layout, checks that three required child views exist, and keeps only the FrameLayout
 * found by the second lookup. bind stops at the first missing id and throws a NullPointerException
 * carrying that id's resource name.
 */
package com.telriro.premiumhelper.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class PhAdCloseViewBinding {

    /**
     * The FrameLayout that bind's second lookup found; it is never null once the binding exists.
     */
    public final FrameLayout adContainer;

    private PhAdCloseViewBinding(FrameLayout adContainer) {
        this.adContainer = adContainer;
    }

    public static PhAdCloseViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558658, parent, false);
        // The view joins parent only when attachToParent is true, after inflation.
        if (attachToParent) {
        parent.addView(root);
        }

        return bind(root);
    }

    public static PhAdCloseViewBinding bind(View rootView) {
        int id;
        missingId: {
            // Lookups run in order, so if the first view is missing it is the one reported, even
            // when later views are missing too.
            id = 2131362079;
            TextView adInfo = (TextView) ViewBindings.findChildViewById(rootView, 2131362079);
            if (adInfo != null) {
                id = 2131362607;
                FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131362607);
                if (adContainer != null) {
                    id = 2131362608;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, 2131362608);
                    if (progressBar != null) {
                        CardView root = (CardView) rootView;
                        // Reached only when all three lookups returned non-null.
                        return new PhAdCloseViewBinding((FrameLayout) adContainer);
                    }
                }
            }
        }
        // id names the lookup that failed, converted to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
