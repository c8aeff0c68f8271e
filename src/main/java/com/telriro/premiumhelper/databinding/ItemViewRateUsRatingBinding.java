/*
 * Requires an ImageView and a second child of any view type, keeping that second child as
 * contentView; the root must be a ConstraintLayout.
 */
package com.telriro.premiumhelper.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemViewRateUsRatingBinding {
    public final View contentView;

    private ItemViewRateUsRatingBinding(View view) {
        this.contentView = view;
    }

    public static ItemViewRateUsRatingBinding bind(View view) {
        int i = 2131362378;
        if (((ImageView) ViewBindings.findChildViewById(view, 2131362378)) != null) {
            i = 2131362678;
            // Fetched as a plain View, so no cast can fail for this child; only its absence
            // matters.
            View childView = ViewBindings.findChildViewById(view, 2131362678);
            if (childView != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                return new ItemViewRateUsRatingBinding(childView);
            }
        }
        // i holds the first missing ID: 2131362378 if the ImageView is absent, else 2131362678.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ItemViewRateUsRatingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Detached inflation keeps bind working on the new root; z then decides whether it joins
        // viewGroup.
        View inflate = layoutInflater.inflate(2131558556, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
