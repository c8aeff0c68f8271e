/*
 * Inflates or wraps the sign-in intro dialog layout and checks the same five children as the
 * sign-in dialog under a RelativeLayout root: bottom_text, forget, signin, text5 and text6.
 * inflate inflates unattached, optionally adds the root to parent, and then calls bind. bind
 * throws a NullPointerException naming the first absent child, and otherwise returns a new
 * binding.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.elnoto.minidiarynotes.R;

public final class DialogboxSigninIntroBinding {

    /**
     * attachToParent true requires a non-null parent, since parent.addView is called without a
     * check.
     */
    @NonNull
    public static DialogboxSigninIntroBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Only the layout resource differs from the sign-in binding; the inflate-then-bind
        // sequence is identical.
        View root = inflater.inflate(R.layout.dialogbox_signin_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogboxSigninIntroBinding bind(@NonNull View rootView) {
        // Holds the id of the first required child that is not found.
        int id;
        // Lookups go bottom_text, forget, signin, text5, text6, and searching stops at the first
        // one not found.
        missingId: {
            id = R.id.bottom_text;
            TextView bottomText = ViewBindings.findChildViewById(rootView, id);
            if (bottomText == null) {
                break missingId;
            }

            id = R.id.forget;
            TextView forget = ViewBindings.findChildViewById(rootView, id);
            if (forget == null) {
                break missingId;
            }

            id = R.id.signin;
            // signin must be a MaterialButton; a view of another type under this id fails the
            // assignment with ClassCastException.
            MaterialButton signin = ViewBindings.findChildViewById(rootView, id);
            if (signin == null) {
                break missingId;
            }

            id = R.id.text5;
            EditText text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.text6;
            EditText text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            // The root view must be a RelativeLayout.
            RelativeLayout root = (RelativeLayout) rootView;
            // Reached only after every lookup succeeded and the root cast to RelativeLayout held.
            return new DialogboxSigninIntroBinding();
        }
        // For example, "com.elnoto.minidiarynotes:id/forget" when that text view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
