/*
 * Binds an inflated theme chooser layout to typed fields. Eight child views are looked up in order
 * and seven are kept, and a missing one causes a NullPointerException naming its resource. The
 * view passed to bind is kept as the root and exposed through getRoot, and inflate builds the view
 * before delegating to bind.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/**
 * Unlike bindings that keep a single view, this one keeps references to seven of its eight
 * looked-up children, so callers can use the fields directly after bind.
 */
public final class ActivityChooseThemeBinding {
    public final MaterialButton actionButton;
    public final ImageView iconFirst;
    public final ImageView iconFourth;
    public final ImageView iconSecond;
    public final ImageView iconThird;
    /**
     * Private and exposed only through getRoot; it is the view passed to bind, with no type check.
     */
    private final View rootView;
    public final View separator;
    public final TextView subtitleText;
    public final TextView titleText;

    private ActivityChooseThemeBinding(View rootView, TextView titleText, ImageView iconFirst, ImageView iconSecond,
            ImageView iconThird, MaterialButton actionButton, ImageView iconFourth, View separator,
            TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.actionButton = actionButton;
        this.iconFourth = iconFourth;
        this.separator = separator;
        this.subtitleText = subtitleText;
    }

    /**
     * id is set right before each lookup and the nesting stops at the first null, so on failure id
     * names the absent view. If titleText, the first three icons and the LinearLayout are found
     * but the MaterialButton 2131362548 is not, id is 2131362548 when the exception is built.
     */
    public static ActivityChooseThemeBinding bind(View view) {
        // Each required child is checked in turn; the first missing id is reported.
        int id = 2131362084;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, 2131362084);
        if (titleText != null) {
            id = 2131362324;
            ImageView iconFirst = (ImageView) ViewBindings.findChildViewById(view, 2131362324);
            if (iconFirst != null) {
                id = 2131362333;
                ImageView iconSecond = (ImageView) ViewBindings.findChildViewById(view, 2131362333);
                if (iconSecond != null) {
                    id = 2131362334;
                    ImageView iconThird = (ImageView) ViewBindings.findChildViewById(view, 2131362334);
                    if (iconThird != null) {
                        id = 2131362397;
                        // The LinearLayout must exist but is not stored in the binding, so callers
                        // have to find it themselves.
                        if ((LinearLayout) ViewBindings.findChildViewById(view, 2131362397) != null) {
                            id = 2131362548;
                            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131362548);
                            if (actionButton != null) {
                                id = 2131362621;
                                ImageView iconFourth = (ImageView) ViewBindings.findChildViewById(view, 2131362621);
                                if (iconFourth != null) {
                                    id = 2131362869;
                                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, 2131362869);
                                    if (subtitleText != null) {
                                        // No cast of the root is made here, so unlike the
                                        // RelativeLayout-rooted bindings the root may be any View
                                        // type.
                                        return new ActivityChooseThemeBinding(view, titleText, iconFirst, iconSecond,
                                                iconThird, actionButton, iconFourth, view, subtitleText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Resolves the name only on failure; an id unknown to the resources makes getResourceName
        // throw Resources.NotFoundException instead.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivityChooseThemeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params but the view is not attached yet, since attachToRoot is
        // false.
        View view = inflater.inflate(2131558431, parent, false);
        if (attachToParent) {
            // Runs before bind, so a bind failure leaves the view inside parent; a null parent
            // with attachToParent true throws NullPointerException.
            parent.addView(view);
        }

        return bind(view);
    }

    public final View getRoot() {
        return this.rootView;
    }
}
