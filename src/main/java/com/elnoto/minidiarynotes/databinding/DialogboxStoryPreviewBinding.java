/*
 * Inflates or wraps the story preview dialog layout and checks eleven required children under a
 * RelativeLayout root, from button through view_next. inflate inflates unattached, optionally adds
 * the root to parent, then calls bind. bind looks each child up in a fixed order and throws a
 * NullPointerException naming the first one absent. The returned binding keeps the view_first and
 * view_next children as fields, so callers get them without another lookup.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.elnoto.minidiarynotes.R;

/**
 * Instances come only from bind, through inflate or directly, so both fields always hold views
 * that passed the checks.
 */
public final class DialogboxStoryPreviewBinding {

    /**
     * The child with id view_first, typed as a plain View so any widget type passes the lookup.
     */
    @NonNull
    public final View firstView;

    /**
     * The child with id view_next, checked last among the eleven children.
     */
    @NonNull
    public final View nextView;

    /**
     * Private so that callers must go through bind, which guarantees both arguments are non-null.
     */
    private DialogboxStoryPreviewBinding(@NonNull View firstView, @NonNull View nextView) {
        this.firstView = firstView;
        this.nextView = nextView;
    }

    /**
     * attachToParent true needs a non-null parent; parent.addView is called without a check.
     */
    @NonNull
    public static DialogboxStoryPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, the parent only supplies layout parameters, and attaching is done below when
        // requested.
        View root = inflater.inflate(R.layout.dialogbox_story_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogboxStoryPreviewBinding bind(@NonNull View rootView) {
        // Holds the id of the first required child that is not found.
        int id;
        // All eleven lookups must pass; for example, if unreadStory and view_first are both
        // absent, the error names unreadStory because it comes earlier.
        missingId: {
            id = R.id.button;
            ImageView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.circularProgressIndicator;
            // The progress indicators and button are typed lookups, so a view of another type
            // under these ids fails the assignment with ClassCastException instead of returning
            // null.
            CircularProgressIndicator circularProgressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (circularProgressIndicator == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textViewDate;
            TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
            if (textViewDate == null) {
                break missingId;
            }

            id = R.id.unreadStory;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.unreadStoryPrev;
            ImageView imageViewPrev = ViewBindings.findChildViewById(rootView, id);
            if (imageViewPrev == null) {
                break missingId;
            }

            id = R.id.unreadStorySeekBar;
            LinearProgressIndicator linearProgressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (linearProgressIndicator == null) {
                break missingId;
            }

            id = R.id.unreadStoryTime;
            TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
            if (textViewTime == null) {
                break missingId;
            }

            id = R.id.view;
            MaterialButton viewButton = ViewBindings.findChildViewById(rootView, id);
            if (viewButton == null) {
                break missingId;
            }

            id = R.id.view_first;
            // The View type accepts any widget with this id, so only presence is checked here.
            View firstView = ViewBindings.findChildViewById(rootView, id);
            if (firstView == null) {
                break missingId;
            }

            id = R.id.view_next;
            View nextView = ViewBindings.findChildViewById(rootView, id);
            if (nextView == null) {
                break missingId;
            }

            // The root view must be a RelativeLayout.
            RelativeLayout root = (RelativeLayout) rootView;
            // Only the two views the binding exposes are passed on, after the RelativeLayout cast
            // has succeeded.
            return new DialogboxStoryPreviewBinding(firstView, nextView);
        }
        // For example, "com.elnoto.minidiarynotes:id/view_next" when that child is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
