/*
 * Checks that an inflated layout contains nine required children in a fixed order: two Space
 * views, three included layouts each passed to its own binding class, then a TextView, a
 * ProgressBar and two more TextViews. A missing child stops the chain, and its ID, tracked in i,
 * is named in the NullPointerException; the returned binding stores nothing.
 */
package com.telriro.premiumhelper.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActivityRelaunchPremiumBinding {

    public static ActivityRelaunchPremiumBinding bind(View view) {
        // Example: if the first Space exists but the second does not, i is 2131362003 when the
        // throw below runs, and that ID's resource name appears in the message.
        int i = 2131362002;
        if (((Space) ViewBindings.findChildViewById(view, 2131362002)) != null) {
            i = 2131362003;
            if (((Space) ViewBindings.findChildViewById(view, 2131362003)) != null) {
                i = 2131362068;
                View closeButtonView = ViewBindings.findChildViewById(view, 2131362068);
                if (closeButtonView != null) {
                    // CloseXButtonBinding.bind casts this view to ImageView, so a different view
                    // type here throws ClassCastException; the nested bindings' results are
                    // discarded.
                    CloseXButtonBinding.bind(closeButtonView);
                    i = 2131362228;
                    View featuresTableView = ViewBindings.findChildViewById(view, 2131362228);
                    if (featuresTableView != null) {
                        PhFeaturesTableBinding.bind(featuresTableView);
                        i = 2131362293;
                        View headerView = ViewBindings.findChildViewById(view, 2131362293);
                        if (headerView != null) {
                            PhHeaderBinding.bind(headerView);
                            i = 2131362629;
                            if (((TextView) ViewBindings.findChildViewById(view, 2131362629)) != null) {
                                i = 2131362670;
                                if (((ProgressBar) ViewBindings.findChildViewById(view, 2131362670)) != null) {
                                    i = 2131362671;
                                    if (((TextView) ViewBindings.findChildViewById(view, 2131362671)) != null) {
                                        i = 2131362672;
                                        if (((TextView) ViewBindings.findChildViewById(view, 2131362672)) != null) {
                                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                            return new ActivityRelaunchPremiumBinding();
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

    public static ActivityRelaunchPremiumBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated with attachToRoot false so bind receives the new layout's root; when z is true
        // the view is then added to viewGroup, which must be non-null in that case.
        View inflate = layoutInflater.inflate(2131558441, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
