/*
 * Ensures an inflated layout contains an included header, bound through PhHeaderBinding, followed
 * by three TextViews, a ProgressBar and two more TextViews, checked in that order. The first
 * missing child stops the chain and is reported by resource name in a NullPointerException. On
 * success an empty binding is returned, so its use is purely validation.
 */
package com.telriro.premiumhelper.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActivityStartLikeProOrTryLimitedBinding {

    public static ActivityStartLikeProOrTryLimitedBinding bind(View view) {
        int i = 2131362293;
        View headerView = ViewBindings.findChildViewById(view, 2131362293);
        if (headerView != null) {
            // The header view is handed to PhHeaderBinding.bind, whose result is dropped; any
            // exception it raises propagates out of this bind.
            PhHeaderBinding.bind(headerView);
            i = 2131362629;
            if (((TextView) ViewBindings.findChildViewById(view, 2131362629)) != null) {
                i = 2131362790;
                if (((TextView) ViewBindings.findChildViewById(view, 2131362790)) != null) {
                    i = 2131362791;
                    if (((TextView) ViewBindings.findChildViewById(view, 2131362791)) != null) {
                        i = 2131362792;
                        if (((ProgressBar) ViewBindings.findChildViewById(view, 2131362792)) != null) {
                            i = 2131362793;
                            if (((TextView) ViewBindings.findChildViewById(view, 2131362793)) != null) {
                                i = 2131362794;
                                if (((TextView) ViewBindings.findChildViewById(view, 2131362794)) != null) {
                                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                    return new ActivityStartLikeProOrTryLimitedBinding();
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID held in i into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityStartLikeProOrTryLimitedBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated without attaching so that bind gets the layout's own root; attachment, if z
        // asks for it, happens afterwards.
        View inflate = layoutInflater.inflate(2131558447, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
