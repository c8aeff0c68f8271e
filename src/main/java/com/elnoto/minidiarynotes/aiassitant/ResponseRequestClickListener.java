/*
 * Handles a click on the assistant screen's request control: it sets a status text from a string
 * resource, changes button and progress visibility, and hands a new
 * AssistantActivity.SummarizeNoteTask, built from the activity and asyncTask, to h_2.i. Nothing in
 * this listener makes the buttons visible again or hides the indicator afterwards.
 */
package com.elnoto.minidiarynotes.aiassitant;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.j_2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import f7.M_2;
import f7.b0_2;
import f7.h_2;

import k7.r_2;

/**
 * All six references are supplied at construction and held for the listener's lifetime, so the
 * activity and its views stay reachable for as long as the listener is.
 */
public final class ResponseRequestClickListener implements View.OnClickListener {
    public final TextView statusText;
    public final AssistantActivity activity;
    public final MaterialButton sendButton;
    public final MaterialButton stopButton;
    public final CircularProgressIndicator progressIndicator;
    public final j_2 asyncTask;

    public ResponseRequestClickListener(TextView statusText, AssistantActivity activity,
            MaterialButton sendButton, MaterialButton stopButton,
            CircularProgressIndicator progressIndicator, j_2 asyncTask) {
        this.statusText = statusText;
        this.activity = activity;
        this.sendButton = sendButton;
        this.stopButton = stopButton;
        this.progressIndicator = progressIndicator;
        this.asyncTask = asyncTask;
    }

    @Override
    public final void onClick(View view) {
        int tone = AssistantActivity.defaultTone;
        TextView textView = this.statusText;
        String string = this.activity.getString(2132017472);
        textView.setText(string);
        // Hide both buttons and show progress while the request runs.
        this.sendButton.setVisibility(8);
        this.stopButton.setVisibility(8);
        this.progressIndicator.setVisibility(0);

        int dispatcherValue = b0_2.d;
        h_2.i(M_2.a(r_2.a), null, null,
                new AssistantActivity.SummarizeNoteTask(this.activity, this.asyncTask, null), 3);
    }
}
