/*
 * Connects the welcome screen layout to code. inflate builds the tree from
 * R.layout.activity_welcome and hands it to bind. bind checks that four child views exist and
 * keeps the root ConstraintLayout and the MaterialButton. If a required view is absent, bind stops
 * at the first missing one and throws, so a binding object only exists for a complete layout.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.elnoto.minidiarynotes.R;

public final class ActivityWelcomeBinding {
    private final ConstraintLayout rootView;

    /**
     * Public so callers can reach it directly; it is the only child view the binding keeps, while
     * the other views bind finds are only checked for presence.
     */
    public final MaterialButton button;

    private ActivityWelcomeBinding(ConstraintLayout rootView, MaterialButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    public final ConstraintLayout getRootView() {
        return this.rootView;
    }

    public static ActivityWelcomeBinding bind(View rootView) {
        // The card is looked up but not required to be present
        CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, 2131362045);
        // id is updated before each lookup so that a null result leaves the missing view's ID in
        // place for the throw; e.g. if the TextView is found but the ImageView is not, id holds
        // 2131362317 when the exception is built.
        int id = 2131362084;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            id = 2131362317;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = 2131362786;
                MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                if (materialButton != null) {
                    id = 2131362869;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (textView2 != null) {
                        // Throws ClassCastException if the root is not a ConstraintLayout, even
                        // though all four children were found.
                        return new ActivityWelcomeBinding((ConstraintLayout) rootView, materialButton);
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ActivityWelcomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
