/*
 * Binds the chip item layout, whose root view is itself a Material Chip: inflate creates it from
 * R.layout.chip_item, and bind rejects a null root and casts it to Chip.
 */
package com.elnoto.minidiarynotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.elnoto.minidiarynotes.R;

public final class ChipItemBinding {

    public static ChipItemBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        
        // Throws ClassCastException if the root is not a Chip, which is the only check made on its
        // type.
        Chip rootView2 = (Chip) rootView;
        return new ChipItemBinding();
    }

    public static ChipItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.chip_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
