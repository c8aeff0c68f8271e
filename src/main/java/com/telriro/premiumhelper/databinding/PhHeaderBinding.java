/*
 * Inflates a header layout and checks that one ImageView and two TextViews are present. It returns
 * an empty binding, or throws a NullPointerException naming the first missing id.
 */
package com.telriro.premiumhelper.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class PhHeaderBinding {

    public static PhHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558664, parent, false);
        // The view joins parent only when attachToParent is true; a null parent on that path fails
        // at addView.
        if (attachToParent) {
        parent.addView(root);
        }

        return bind(root);
    }

    public static PhHeaderBinding bind(View rootView) {
        int id;
        missingId: {
            // If the ImageView is missing, id already names it when control leaves the block.
            id = 2131362095;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, 2131362095);
            if (imageView != null) {
                id = 2131362813;
                TextView textView10 = (TextView) ViewBindings.findChildViewById(rootView, 2131362813);
                if (textView10 != null) {
                    id = 2131362873;
                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, 2131362873);
                    if (textView != null) {
                        ConstraintLayout root = (ConstraintLayout) rootView;
                        // Reached only when all three lookups returned non-null; none of the found
                        // views are stored.
                        return new PhHeaderBinding();
                    }
                }
            }
        }
        // The failing id is turned into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
