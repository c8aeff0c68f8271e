/*
 * Inflates a layout and wraps its FrameLayout root, without checking for any child views.
 */
package com.telriro.premiumhelper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class PhAdCloseErrorViewBinding {
    private final FrameLayout rootView;

    private PhAdCloseErrorViewBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public static PhAdCloseErrorViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558657, parent, false);
        // The view is added to parent only when attachToParent is true; with a null parent that
        // path fails at addView.
        if (attachToParent) {
        parent.addView(root);
        }

        return bind(root);
    }

    public static PhAdCloseErrorViewBinding bind(View rootView) {
        // A null root is rejected here with a NullPointerException whose message is rootView,
        // before the cast runs.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type fails this cast with ClassCastException.
        return new PhAdCloseErrorViewBinding((FrameLayout) rootView);
    }
}
