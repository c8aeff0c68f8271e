/*
 * Inflates a small native-ad layout, checks that eleven required child views are present, and
 * keeps two FrameLayouts: the ones found under the primaryContainer and secondaryContainer
 * lookups. bind walks the ids in a fixed order. Any null result ends the walk, and the id reached
 * at that point goes into a NullPointerException message through its resource name. The other
 * views are only checked, not stored.
 */
package com.telriro.premiumhelper.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class PhApplovinNativeSmallAdViewBinding {
    /**
     * Set from the view found by bind's fourth lookup.
     */
    public final FrameLayout primaryContainer;

    /**
     * Set from the view found by bind's last lookup, which runs only after all ten earlier lookups
     * succeed.
     */
    public final FrameLayout secondaryContainer;

    /**
     * Private, so only bind builds instances, once every required view has been found.
     */
    private PhApplovinNativeSmallAdViewBinding(FrameLayout primaryContainer, FrameLayout secondaryContainer) {
        this.primaryContainer = primaryContainer;
        this.secondaryContainer = secondaryContainer;
    }

    public static PhApplovinNativeSmallAdViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching it, and is added to parent below only when
        // attachToParent is true.
        View root = inflater.inflate(2131558660, parent, false);
        if (attachToParent) {
        parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Lookups run outermost first. If the first three views are found and the fourth is missing,
     * id is 2131362465 when the block ends, and the message names that id.
     */
    public static PhApplovinNativeSmallAdViewBinding bind(View rootView) {
        int id;
        missingId: {
            // Assigning id before each lookup is what lets the code after the block report exactly
            // which view was missing.
            id = 2131361866;
            LinearLayout responseBody = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131361866);
            if (responseBody != null) {
                id = 2131361871;
                TextView mCode = (TextView) ViewBindings.findChildViewById(rootView, 2131361871);
                if (mCode != null) {
                    id = 2131362295;
                    ConstraintLayout native_ad_content_view = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131362295);
                    if (native_ad_content_view != null) {
                        id = 2131362465;
                        // The cast requires the view at this id to be a FrameLayout; the plain
                        // null check only catches a view that is absent.
                        FrameLayout primaryContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131362465);
                        if (primaryContainer != null) {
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
                                        id = 2131362522;
                                        ConstraintLayout previewContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131362522);
                                        if (previewContainer != null) {
                                            id = 2131362525;
                                            TextView mediaTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, 2131362525);
                                            if (mediaTitleTextView != null) {
                                                id = 2131362526;
                                                TextView mTitle = (TextView) ViewBindings.findChildViewById(rootView, 2131362526);
                                                if (mTitle != null) {
                                                    id = 2131362652;
                                                    // The final required view; reaching the return below
                                                    // means every lookup above returned non-null.
                                                    FrameLayout secondaryContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131362652);
                                                    if (secondaryContainer != null) {
                                                        // The nine views found but not passed here serve
                                                        // only to confirm that the layout contains them.
                                                        return new PhApplovinNativeSmallAdViewBinding((FrameLayout) primaryContainer, secondaryContainer);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/entry form of the failing id, and throws
        // Resources.NotFoundException if the id has no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }}
