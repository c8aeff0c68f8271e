/*
 * Inflates a splash layout and confirms that four required child views are present, but keeps none
 * of them. inflate passes the new tree to bind, which checks each id in turn. bind returns an
 * empty binding, or throws naming the first id it did not find.
 */
package com.telriro.premiumhelper.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

public final class PhActivitySplashBinding {

    public static PhActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching it, so it joins parent only when attachToParent
        // is true.
        View root = inflater.inflate(2131558655, parent, false);
        if (attachToParent) {
        parent.addView(root);
        }

        return bind(root);
    }

    /**
     * The four lookups nest, so a later one runs only after every earlier one found its view.
     */
    public static PhActivitySplashBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131362610;
            ImageView app_icon2 = (ImageView) ViewBindings.findChildViewById(rootView, 2131362610);
            if (app_icon2 != null) {
                id = 2131362611;
                ProgressBar mProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, 2131362611);
                if (mProgressBar != null) {
                    id = 2131362612;
                    TextView mProgressText = (TextView) ViewBindings.findChildViewById(rootView, 2131362612);
                    if (mProgressText != null) {
                        id = 2131362709;
                        LinearLayoutCompat mProgressLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, 2131362709);
                        if (mProgressLayout != null) {
                            RelativeLayout root = (RelativeLayout) rootView;
                            // The returned binding has no fields, so it records only that the
                            // checks passed.
                            return new PhActivitySplashBinding();
                        }
                    }
                }
            }
        }
        // id still holds the lookup that returned null, because each id is assigned just before
        // its own lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
