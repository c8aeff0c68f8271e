package com.elnoto.minidiarynotes.databinding;

import util.ViewLookup;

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
 * Binding for dialogbox_story_preview. bind checks eleven children and a RelativeLayout root; this
 * is the only binding here that keeps any views, namely the view_first and view_next children.
 */
public final class DialogboxStoryPreviewBinding {

    /**
     * The child with id view_first; never null, because bind throws before construction if it is
     * missing.
     */
    @NonNull
    public final View firstView;

    /**
     * The child with id view_next; never null for the same reason.
     */
    @NonNull
    public final View nextView;

    /**
     * Private, so bind is the only way to build one, and both fields always come from successful
     * lookups.
     */
    private DialogboxStoryPreviewBinding(@NonNull View firstView, @NonNull View nextView) {
        this.firstView = firstView;
        this.nextView = nextView;
    }

    @NonNull
    public static DialogboxStoryPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind always receives this layout's root; a null parent with
        // attachToParent set fails at addView.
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
        // Lookups run in a fixed order, and a break leaves id naming the first missing child.
        missingId: {
            id = R.id.button;
            ImageView button = ViewLookup.findChildViewById(id, rootView);
            if (button == null) {
                break missingId;
            }

            id = R.id.circularProgressIndicator;
            CircularProgressIndicator circularProgressIndicator = ViewLookup.findChildViewById(id, rootView);
            if (circularProgressIndicator == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewLookup.findChildViewById(id, rootView);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textViewDate;
            TextView textViewDate = ViewLookup.findChildViewById(id, rootView);
            if (textViewDate == null) {
                break missingId;
            }

            id = R.id.unreadStory;
            ImageView imageView = ViewLookup.findChildViewById(id, rootView);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.unreadStoryPrev;
            ImageView imageViewPrev = ViewLookup.findChildViewById(id, rootView);
            if (imageViewPrev == null) {
                break missingId;
            }

            id = R.id.unreadStorySeekBar;
            LinearProgressIndicator linearProgressIndicator = ViewLookup.findChildViewById(id, rootView);
            if (linearProgressIndicator == null) {
                break missingId;
            }

            id = R.id.unreadStoryTime;
            TextView textViewTime = ViewLookup.findChildViewById(id, rootView);
            if (textViewTime == null) {
                break missingId;
            }

            id = R.id.view;
            MaterialButton viewButton = ViewLookup.findChildViewById(id, rootView);
            if (viewButton == null) {
                break missingId;
            }

            // These two lookups are typed as plain View, so the children can be any View subclass;
            // their results are the only ones kept after bind returns.
            id = R.id.view_first;
            View firstView = ViewLookup.findChildViewById(id, rootView);
            if (firstView == null) {
                break missingId;
            }

            id = R.id.view_next;
            View nextView = ViewLookup.findChildViewById(id, rootView);
            if (nextView == null) {
                break missingId;
            }

            // The root view must be a RelativeLayout.
            RelativeLayout root = (RelativeLayout) rootView;
            // The root cast has already succeeded, so a returned binding always comes from a
            // RelativeLayout root with all eleven children present.
            return new DialogboxStoryPreviewBinding(firstView, nextView);
        }
        // For example, "com.elnoto.minidiarynotes:id/view_next" when that child is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
