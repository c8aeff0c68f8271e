/*
 * Inflates or wraps the sign-up dialog layout and checks five required children under a
 * RelativeLayout root: the signup button and the text fields text1 to text4. inflate inflates
 * unattached, adds the root to parent when asked, then delegates to bind. bind throws a
 * NullPointerException naming the first missing child in check order, and otherwise returns a new
 * binding.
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

public final class DialogboxSignupBinding {

    /**
     * A true attachToParent with a null parent fails at parent.addView.
     */
    @NonNull
    public static DialogboxSignupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding by hand means the root handed to bind is the one just
        // inflated.
        View root = inflater.inflate(R.layout.dialogbox_signup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogboxSignupBinding bind(@NonNull View rootView) {
        // Holds the id of the first required child that is not found.
        int id;
        // The button is checked before the fields, so a layout lacking signup and text2 reports
        // signup.
        missingId: {
            id = R.id.signup;
            MaterialButton signup = ViewBindings.findChildViewById(rootView, id);
            if (signup == null) {
                break missingId;
            }

            id = R.id.text1;
            // Each text field must be an EditText; another view type under these ids fails the
            // assignment with ClassCastException.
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
            // The root cast comes after all five checks, so a missing child is reported before a
            // wrong root type.
            return new DialogboxSignupBinding();
        }
        // For example, "Missing required view with ID: com.elnoto.minidiarynotes:id/text3".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
