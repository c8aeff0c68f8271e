/*
 * Confirms that an inflated layout has nine required children, a ProgressBar, seven TextViews and
 * a LinearLayout. It looks them up one by one and gives up at the first absent ID, which the
 * thrown NullPointerException names through the resource name of i. The returned binding holds no
 * views, so callers get only the validation.
 */
package com.telriro.premiumhelper.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActivityRelaunchPremiumOneTimeBinding {

    public static ActivityRelaunchPremiumOneTimeBinding bind(View view) {
        // Lookups run in ascending ID order here; when several children are missing, the lowest ID
        // is the one reported.
        int i = 2131362670;
        if (((ProgressBar) ViewBindings.findChildViewById(view, 2131362670)) != null) {
            i = 2131362671;
            if (((TextView) ViewBindings.findChildViewById(view, 2131362671)) != null) {
                i = 2131362672;
                if (((TextView) ViewBindings.findChildViewById(view, 2131362672)) != null) {
                    i = 2131362673;
                    if (((TextView) ViewBindings.findChildViewById(view, 2131362673)) != null) {
                        i = 2131362674;
                        if (((TextView) ViewBindings.findChildViewById(view, 2131362674)) != null) {
                            i = 2131362873;
                            if (((TextView) ViewBindings.findChildViewById(view, 2131362873)) != null) {
                                i = 2131362904;
                                if (((TextView) ViewBindings.findChildViewById(view, 2131362904)) != null) {
                                    i = 2131362905;
                                    if (((TextView) ViewBindings.findChildViewById(view, 2131362905)) != null) {
                                        i = 2131362937;
                                        if (((LinearLayout) ViewBindings.findChildViewById(view, 2131362937)) != null) {
                                            // Reached only after all nine lookups succeed; a root
                                            // that is not a ConstraintLayout then fails with
                                            // ClassCastException rather than the missing-view
                                            // error.
                                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                            return new ActivityRelaunchPremiumOneTimeBinding();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityRelaunchPremiumOneTimeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // When z is false the inflated view stays unattached, and bind validates it either way.
        View inflate = layoutInflater.inflate(2131558442, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
