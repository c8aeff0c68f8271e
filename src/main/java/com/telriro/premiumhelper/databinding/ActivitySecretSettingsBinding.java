/*
 * Binds a layout whose root is a ConstraintLayout and that has two required TextViews. The root
 * and the first TextView are kept for callers; the second TextView is only checked for presence.
 */
package com.telriro.premiumhelper.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActivitySecretSettingsBinding {
    private final ConstraintLayout rootLayout;
    public final TextView textView;

    private ActivitySecretSettingsBinding(ConstraintLayout constraintLayout, TextView textView2) {
        this.rootLayout = constraintLayout;
        this.textView = textView2;
    }

    public static ActivitySecretSettingsBinding bind(View view) {
        // Unlike in the sibling bindings, this cast runs before any lookup, so a wrong root type
        // throws ClassCastException before a missing child can be reported.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int i = 2131362900;
        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131362900);
        if (textView2 != null) {
            i = 2131362901;
            // Failure here leaves i at 2131362901, so the message names that resource even though
            // the first TextView was found.
            if (((TextView) ViewBindings.findChildViewById(view, 2131362901)) != null) {
                return new ActivitySecretSettingsBinding(constraintLayout, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivitySecretSettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131558444, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the same root view that was passed to bind.
     */
    public final ConstraintLayout getRootLayout() {
        return this.rootLayout;
    }
}
