/*
 * Checks the font size dialog layout built from R.layout.dialogbox_font_size. bind needs a
 * TextView, a LinearLayout root and a SeekBar, and throws naming the first missing child.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elnoto.minidiarynotes.R;

public final class DialogboxFontSizeBinding {

    public static DialogboxFontSizeBinding bind(View rootView) {
        int id = 2131362132;
        TextView DescriptionTextTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (DescriptionTextTitle != null) {
            // The root is cast between the two lookups. With a non-LinearLayout root, the SeekBar
            // is never looked up and ClassCastException is thrown instead of the missing-view
            // exception.
            LinearLayout parentLayout = (LinearLayout) rootView;
            id = 2131362960;
            SeekBar seekbar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
            if (seekbar != null) {
                return new DialogboxFontSizeBinding();
            }
        }

        // If the TextView is found but the SeekBar is not, id is 2131362960 here and its resource
        // name fills the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static DialogboxFontSizeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialogbox_font_size, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
