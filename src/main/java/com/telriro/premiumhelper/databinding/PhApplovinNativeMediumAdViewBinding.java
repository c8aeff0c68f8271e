/*
 * Inflates a medium native-ad layout, checks that eight required child views are present, and
 * keeps two of them as FrameLayout containers. inflate passes the new tree to bind, which looks up
 * each id in a fixed order. The first null result skips the remaining lookups and becomes a
 * NullPointerException that names that id. The other six views are checked but not stored.
 */
package com.telriro.premiumhelper.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class PhApplovinNativeMediumAdViewBinding {
    /**
     * Set from the view found by bind's first lookup.
     */
    public final FrameLayout primaryContainer;

    /**
     * Set from the view found by bind's second lookup.
     */
    public final FrameLayout secondaryContainer;

    /**
     * Private, so only bind creates instances, and only after all eight lookups succeed.
     */
    private PhApplovinNativeMediumAdViewBinding(FrameLayout primaryContainer, FrameLayout secondaryContainer) {
        this.primaryContainer = primaryContainer;
        this.secondaryContainer = secondaryContainer;
    }

    public static PhApplovinNativeMediumAdViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558659, parent, false);
        // The view joins parent only when attachToParent is true; a null parent on that path fails
        // at addView.
        if (attachToParent) {
        parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Each nested if guards the next lookup, so on a missing view id is left at the id that
     * returned null.
     */
    public static PhApplovinNativeMediumAdViewBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131361866;
            // The first id checked; it must resolve to a FrameLayout here, since the cast is
            // applied to the found view.
            FrameLayout primaryContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131361866);
            if (primaryContainer != null) {
                id = 2131362465;
                // If the first lookup succeeds but this one fails, id is 2131362465 when control
                // leaves the block, and that id is what gets reported.
                FrameLayout secondaryContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131362465);
                if (secondaryContainer != null) {
                    id = 2131362516;
                    TextView mediaTitleTview = (TextView) ViewBindings.findChildViewById(rootView, 2131362516);
                    if (mediaTitleTview != null) {
                        id = 2131362517;
                        Button mediaCreativeButton = (Button) ViewBindings.findChildViewById(rootView, 2131362517);
                        if (mediaCreativeButton != null) {
                            ConstraintLayout root = (ConstraintLayout) rootView;
                            id = 2131362521;
                            ImageView mediaIconImageView = (ImageView) ViewBindings.findChildViewById(rootView, 2131362521);
                            if (mediaIconImageView != null) {
                                id = 2131362525;
                                TextView mediaTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, 2131362525);
                                if (mediaTitleTextView != null) {
                                    id = 2131362526;
                                    TextView mTitle = (TextView) ViewBindings.findChildViewById(rootView, 2131362526);
                                    if (mTitle != null) {
                                        id = 2131362847;
                                        TextView mDescription = (TextView) ViewBindings.findChildViewById(rootView, 2131362847);
                                        if (mDescription != null) {
                                            // Only the two containers are kept; the six other
                                            // views act only as presence checks.
                                            return new PhApplovinNativeMediumAdViewBinding((FrameLayout) primaryContainer,secondaryContainer);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the failing id in package:type/entry form, and throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
