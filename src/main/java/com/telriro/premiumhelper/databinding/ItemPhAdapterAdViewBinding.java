/*
 * Binds a layout whose root is a FrameLayout and needs no child lookups; the same root object is
 * exposed as adContainer and kept as rootView.
 */
package com.telriro.premiumhelper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class ItemPhAdapterAdViewBinding {
    public final FrameLayout adContainer;
    private final FrameLayout rootView;

    private ItemPhAdapterAdViewBinding(FrameLayout frameLayout, FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.adContainer = frameLayout2;
    }

    public static ItemPhAdapterAdViewBinding bind(View view) {
        // Null input throws NullPointerException naming rootView; a non-FrameLayout root throws
        // ClassCastException.
        if (view != null) {
            FrameLayout frameLayout = (FrameLayout) view;
            return new ItemPhAdapterAdViewBinding(frameLayout, frameLayout);
        }
        throw new NullPointerException("rootView");
    }

    public static ItemPhAdapterAdViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // z decides whether viewGroup receives the inflated view; bind runs either way.
        View inflate = layoutInflater.inflate(2131558543, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
