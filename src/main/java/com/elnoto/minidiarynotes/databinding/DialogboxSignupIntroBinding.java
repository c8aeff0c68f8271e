/*
 * Inflates or wraps the sign-up intro dialog layout and checks the same five children as the
 * sign-up dialog under a RelativeLayout root: signup and text1 to text4. inflate inflates
 * unattached, optionally adds the root to parent, then runs bind. bind throws a
 * NullPointerException naming the first absent child, and otherwise returns a new binding.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.elnoto.minidiarynotes.R;

public final class DialogboxSignupIntroBinding {

    /**
     * Callers passing attachToParent true must give a parent, because parent.addView is called on
     * it directly.
     */
    @NonNull
    public static DialogboxSignupIntroBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout resource is the only difference from the sign-up binding; the steps that
        // follow are the same.
        View root = inflater.inflate(R.layout.dialogbox_signup_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogboxSignupIntroBinding bind(@NonNull View rootView) {
        // Holds the id of the first required child that is not found.
        int id;
        // Checks run signup, text1, text2, text3, text4, and the first one not found is the one
        // named in the error.
        missingId: {
            id = R.id.signup;
            MaterialButton signup = ViewBindings.findChildViewById(rootView, id);
            if (signup == null) {
                break missingId;
            }

            id = R.id.text1;
            EditText text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.text2;
            EditText text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.text3;
            // text3 must be an EditText like the other fields, or the assignment fails with
            // ClassCastException.
            EditText text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = R.id.text4;
            EditText text4 = ViewBindings.findChildViewById(rootView, id);
            if (text4 == null) {
                break missingId;
            }

            // The root view must be a RelativeLayout.
            RelativeLayout root = (RelativeLayout) rootView;
            // Reached only when all five children exist and the root is a RelativeLayout.
            return new DialogboxSignupIntroBinding();
        }
        // For example, "com.elnoto.minidiarynotes:id/signup" when the signup button is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
