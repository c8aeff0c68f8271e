/*
 * Verifies that an inflated layout holds three required children, cast to AppCompatButton,
 * EditText and MaterialToolbar, and returns a binding that keeps no references; inflate builds the
 * layout and hands it to bind.
 */
package com.telriro.premiumhelper.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityContactSupportBinding {

    public static ActivityContactSupportBinding bind(View view) {
        // i is reassigned before each lookup, so when the chain fails it holds the ID of the first
        // missing child for the exception message.
        int i = 2131362033;
        if (((AppCompatButton) ViewBindings.findChildViewById(view, 2131362033)) != null) {
            i = 2131362188;
            if (((EditText) ViewBindings.findChildViewById(view, 2131362188)) != null) {
                i = 2131362878;
                if (((MaterialToolbar) ViewBindings.findChildViewById(view, 2131362878)) != null) {
                    // The root must be a ConstraintLayout or this cast throws ClassCastException.
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    return new ActivityContactSupportBinding();
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityContactSupportBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131558432, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
