/*
 * Inflates a layout whose root is a FrameLayout and binds that root twice, as rootView and as
 * backgroundLayout, without looking up any child view.
 */
package com.telriro.premiumhelper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class PhAdCloseBackgroundBinding {
    private final FrameLayout rootView;

    /**
     * Refers to the same FrameLayout object as rootView.
     */
    public final FrameLayout backgroundLayout;

    private PhAdCloseBackgroundBinding(FrameLayout rootView, FrameLayout backgroundLayout) {
        this.rootView = rootView;
        this.backgroundLayout = backgroundLayout;
    }

    public static PhAdCloseBackgroundBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558656, parent, false);
        // The view is added to parent only when asked, after inflation with attachToRoot false.
        if (attachToParent) {
        parent.addView(root);
        }

        return bind(root);
    }

    public static PhAdCloseBackgroundBinding bind(View rootView) {
        // Null is the only input bind rejects explicitly; a root that is not a FrameLayout fails
        // at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout frameLayout = (FrameLayout) rootView;

        return new PhAdCloseBackgroundBinding((FrameLayout) rootView, frameLayout);
    }
}
