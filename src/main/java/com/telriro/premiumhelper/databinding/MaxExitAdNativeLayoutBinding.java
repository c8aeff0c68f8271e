/*
 * Inflates a native-ad layout and checks that it holds thirteen required child views, but keeps
 * only the root and two FrameLayout containers. inflate builds the view tree, attaches it to the
 * parent if asked, and passes it to bind. bind looks up each required id in a fixed order. When
 * every lookup succeeds it builds the binding; otherwise it throws, naming the first id that was
 * not found.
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
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class MaxExitAdNativeLayoutBinding {
    /**
     * Root of the inflated tree, cast to FrameLayout in bind; no member shown here exposes it.
     */
    private final FrameLayout rootView;

    /**
     * Holds the view that bind found under the primaryContainer lookup, whatever this field's own
     * name says.
     */
    public final FrameLayout firstContainer;

    /**
     * Holds the view that bind found under the secondaryContainer lookup.
     */
    public final FrameLayout secondContainer;

    /**
     * Private, so instances come only from bind, after every required child has been found
     * non-null.
     */
    private MaxExitAdNativeLayoutBinding(FrameLayout rootView, FrameLayout firstContainer, FrameLayout secondContainer) {
        this.rootView = rootView;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
    }

    public static MaxExitAdNativeLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without adding the view to it yet.
        View root = inflater.inflate(2131558576, parent, false);
        // The view joins parent only when asked; a null parent with attachToParent true fails at
        // addView.
        if (attachToParent) {
        parent.addView(root);
        }

        // bind runs after any addView, so if a required view is missing the exception is thrown
        // with the view already attached to parent.
        return bind(root);
    }

    /**
     * Each lookup runs only once all earlier ones returned non-null; the first null ends the
     * nesting and control falls through to the throw below.
     */
    public static MaxExitAdNativeLayoutBinding bind(View rootView) {
        int id;
        // Nothing breaks to this label; the nested ifs alone decide whether control reaches the
        // return or leaves the block with id still set.
        missingId: {
            // id is set before each lookup so it names the view being sought; if the first two
            // lookups succeed and the third fails, id holds 2131361872 when the block ends.
            id = 2131361866;
            LinearLayout responseBody = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131361866);
            if (responseBody != null) {
                id = 2131361871;
                TextView mCode = (TextView) ViewBindings.findChildViewById(rootView, 2131361871);
                if (mCode != null) {
                    id = 2131361872;
                    LinearLayout mCodeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131361872);
                    if (mCodeLayout != null) {
                        id = 2131361886;
                        TextView mMessage = (TextView) ViewBindings.findChildViewById(rootView, 2131361886);
                        if (mMessage != null) {
                            id = 2131362013;
                            TextView mTitle = (TextView) ViewBindings.findChildViewById(rootView, 2131362013);
                            if (mTitle != null) {
                                id = 2131362097;
                                Button native_ad_call_to_action = (Button) ViewBindings.findChildViewById(rootView, 2131362097);
                                if (native_ad_call_to_action != null) {
                                    id = 2131362295;
                                    ConstraintLayout native_ad_content_view = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131362295);
                                    if (native_ad_content_view != null) {
                                        id = 2131362309;
                                        ImageView native_ad_image = (ImageView) ViewBindings.findChildViewById(rootView, 2131362309);
                                        if (native_ad_image != null) {
                                            id = 2131362465;
                                            FrameLayout primaryContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131362465);
                                            if (primaryContainer != null) {
                                                id = 2131362522;
                                                ConstraintLayout previewContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131362522);
                                                if (previewContainer != null) {
                                                    id = 2131362652;
                                                    FrameLayout secondaryContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131362652);
                                                    if (secondaryContainer != null) {
                                                        id = 2131362660;
                                                        RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, 2131362660);
                                                        if (ratingBar != null) {
                                                            id = 2131362874;
                                                            TextView adBody;
                                                            adBody = (TextView) ViewBindings.findChildViewById(rootView, 2131362874);
                                                            if (adBody != null) {
                                                                // Only the root, primaryContainer and
                                                                // secondaryContainer are stored; the other ten found
                                                                // views serve only as presence checks.
                                                                return new MaxExitAdNativeLayoutBinding((FrameLayout) rootView, primaryContainer, secondaryContainer);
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
            }
        }
        // getResourceName turns the int id into its package:type/entry name for the message, and
        // throws Resources.NotFoundException if no resource has that id.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as this exception rather than as a null return, so callers never
        // receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
