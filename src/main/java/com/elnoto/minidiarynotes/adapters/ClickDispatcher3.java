/*
 * Routes a click to one of two static handlers, passing the stored position along with the target.
 * Kind 0 toggles navigation in a photo memories adapter and also passes the clicked view; any
 * other kind sets the assistant activity's tone to the position.
 */
package com.elnoto.minidiarynotes.adapters;

import android.view.View;

import com.elnoto.minidiarynotes.aiassitant.AssistantActivity;

public final class ClickDispatcher3 implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int position;

    public ClickDispatcher3(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        int position = this.position;
        Object target = this.target;
        switch (kind) {
            case 0:
                // target must be a RecyclerAdapterPhotoMemoriesSub for kind 0 and an
                // AssistantActivity for any other kind, or the cast throws ClassCastException when
                // the click arrives.
                RecyclerAdapterPhotoMemoriesSub.toggleNavigation((RecyclerAdapterPhotoMemoriesSub) target, position, view);
                return;
            default:
                AssistantActivity.Companion.setTone((AssistantActivity) target, position);
                return;
        }
    }
}
