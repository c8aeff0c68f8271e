/*
 * Binds a layout whose root view is itself the ImageView, so there are no child lookups; inflate
 * builds it and passes it to bind.
 */
package com.telriro.premiumhelper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class CloseXButtonBinding {

    public static CloseXButtonBinding bind(View view) {
        // A null view throws NullPointerException naming rootView; a non-ImageView throws
        // ClassCastException on the next line.
        if (view != null) {
            ImageView imageView = (ImageView) view;
            return new CloseXButtonBinding();
        }
        throw new NullPointerException("rootView");
    }

    public static CloseXButtonBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131558473, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
