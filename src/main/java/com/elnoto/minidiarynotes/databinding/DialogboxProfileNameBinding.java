/*
 * Inflates or wraps the profile name dialog layout and checks four required children under a
 * RelativeLayout root: action_save, name, text and title. inflate inflates unattached, adds the
 * root to parent only when asked, and then runs bind on it. bind reports the first absent child,
 * in that order, as a NullPointerException, and otherwise returns a new binding.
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

import com.elnoto.minidiarynotes.R;

public final class DialogboxProfileNameBinding {

    /**
     * attachToParent true requires a non-null parent; parent.addView is called without a null
     * check.
     */
    @NonNull
    public static DialogboxProfileNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding by hand keeps the returned root and the bound root the
        // same view.
        View root = inflater.inflate(R.layout.dialogbox_profile_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogboxProfileNameBinding bind(@NonNull View rootView) {
        // Holds the id of the first required child that is not found.
        int id;
        // The first failed lookup breaks out with id naming that child; later children are not
        // searched.
        missingId: {
            id = R.id.action_save;
            TextView save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }

            id = R.id.name;
            // name is looked up as an EditText; a view with this id of another type fails the
            // assignment with ClassCastException.
            EditText name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root view must be a RelativeLayout.
            RelativeLayout root = (RelativeLayout) rootView;
            // Reached only after all four children exist and the root is a RelativeLayout.
            return new DialogboxProfileNameBinding();
        }
        // For example, a missing title gives "Missing required view with ID:
        // com.elnoto.minidiarynotes:id/title".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
