/*
 * Inflates or wraps the premium user dialog layout, whose ScrollView root must contain one
 * required child, text_2. inflate inflates unattached, optionally adds the root to parent, and
 * then calls bind. bind throws a NullPointerException naming text_2 if it is absent.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnoto.minidiarynotes.R;

public final class DialogboxPremiumUserBinding {

    /**
     * Setting attachToParent without a parent fails at parent.addView.
     */
    @NonNull
    public static DialogboxPremiumUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialogbox_premium_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogboxPremiumUserBinding bind(@NonNull View rootView) {
        // With only one required child, no labeled block is needed; the single check throws
        // directly.
        int id = R.id.text_2;
        TextView text2 = ViewBindings.findChildViewById(rootView, id);
        if (text2 == null) {
            // The message is the full resource name, e.g. "com.elnoto.minidiarynotes:id/text_2".
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        // The root view must be a ScrollView.
        ScrollView root = (ScrollView) rootView;
        // Returned only after text_2 was found and the root cast to ScrollView succeeded.
        return new DialogboxPremiumUserBinding();
    }
}
