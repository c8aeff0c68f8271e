/*
 * Binds the please-wait dialog layout, which has no required child views: inflate creates it from
 * R.layout.dialog_please_wait, and bind checks only that the root is non-null and a
 * RelativeLayout.
 */
package com.elnoto.minidiarynotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elnoto.minidiarynotes.R;

public final class DialogPleaseWaitBinding {

    public static DialogPleaseWaitBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        
        // A root of any other type makes this cast throw ClassCastException before a binding is
        // created.
        RelativeLayout rootView2 = (RelativeLayout) rootView;
        return new DialogPleaseWaitBinding();
    }

    public static DialogPleaseWaitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_please_wait, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
