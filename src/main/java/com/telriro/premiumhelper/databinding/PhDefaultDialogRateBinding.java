/*
 * Inflates a rating-dialog layout and checks that six required child views are present, but keeps
 * none of them. The six are a Guideline, three ImageViews and two TextViews. bind looks them up in
 * order and throws a NullPointerException naming the first one it does not find. On success it
 * returns a binding with no fields.
 */
package com.telriro.premiumhelper.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

public final class PhDefaultDialogRateBinding {

    public static PhDefaultDialogRateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558661, parent, false);
        // The view is added to parent only when attachToParent is true, after inflation with
        // attachToRoot false.
        if (attachToParent) {
        parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Each lookup is nested inside the previous null check, so only the first missing view is ever
     * reported.
     */
    public static PhDefaultDialogRateBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131362292;
            // The Guideline counts as a required view here, so a layout without it fails even when
            // the other five views are present.
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, 2131362292);
            if (guideline != null) {
                id = 2131362656;
                // The three star ImageViews are checked at consecutive ids, one after another.
                ImageView ivStar1 = (ImageView) ViewBindings.findChildViewById(rootView, 2131362656);
                if (ivStar1 != null) {
                    id = 2131362657;
                    ImageView ivStar2 = (ImageView) ViewBindings.findChildViewById(rootView, 2131362657);
                    if (ivStar2 != null) {
                        id = 2131362658;
                        ImageView ivStar3 = (ImageView) ViewBindings.findChildViewById(rootView, 2131362658);
                        if (ivStar3 != null) {
                            id = 2131362812;
                            TextView neverButton = (TextView) ViewBindings.findChildViewById(rootView, 2131362812);
                            if (neverButton != null) {
                                id = 2131362869;
                                TextView rateButton = (TextView) ViewBindings.findChildViewById(rootView, 2131362869);
                                if (rateButton != null) {
                                    CardView root = (CardView) rootView;
                                    // Nothing found during the checks is stored on the result.
                                    return new PhDefaultDialogRateBinding();
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the lookup that returned null, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
