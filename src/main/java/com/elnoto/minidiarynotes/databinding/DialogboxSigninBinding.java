/*
 * Inflates or wraps the sign-in dialog layout and checks five required children under a
 * RelativeLayout root: bottom_text, forget, signin, text5 and text6. inflate inflates unattached,
 * adds the root to parent when asked, then calls bind. bind throws a NullPointerException naming
 * the first missing child in that order, and otherwise returns a new binding.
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

public final class DialogboxSigninBinding {

    /**
     * Passing attachToParent true with a null parent fails at parent.addView.
     */
    @NonNull
    public static DialogboxSigninBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used here only for layout parameters; the root is attached afterwards if
        // requested.
        View root = inflater.inflate(R.layout.dialogbox_signin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogboxSigninBinding bind(@NonNull View rootView) {
        // Holds the id of the first required child that is not found.
        int id;
        // Each break carries out the id of the child just searched, so, for example, a layout
        // lacking forget and text6 reports forget.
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
            MaterialButton signin = ViewBindings.findChildViewById(rootView, id);
            if (signin == null) {
                break missingId;
            }

            id = R.id.text5;
            // text5 must be an EditText, or the generic lookup's assignment fails with
            // ClassCastException.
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
            // The RelativeLayout cast follows all five checks, so absent children are reported
            // before a wrong root type.
            return new DialogboxSigninBinding();
        }
        // For example, "Missing required view with ID: com.elnoto.minidiarynotes:id/signin".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
