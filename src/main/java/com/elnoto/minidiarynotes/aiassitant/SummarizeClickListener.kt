/*
 * Puts the summarise dialog into its waiting state as soon as the button is clicked, before any
 * work starts, then runs the summary task in a new coroutine.
 */
package com.elnoto.minidiarynotes.aiassitant

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.elnoto.minidiarynotes.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The summarize dialog's "Summarise" button: shows the waiting state (text, both buttons hidden,
 * progress) and then runs SummarizeNoteTask, which dismisses the dialog.
 */
class SummarizeClickListener(
    private val msg: TextView,
    private val activity: AssistantActivity,
    private val buttonYes: MaterialButton,
    private val buttonNo: MaterialButton,
    private val progressBar: CircularProgressIndicator,
    private val dialog: AlertDialog,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        msg.text = activity.getString(R.string.assistant_thinking)
        // With both buttons hidden, a second click cannot start another summary while one is
        // running.
        buttonYes.visibility = View.GONE
        buttonNo.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        // Dispatchers.Main keeps the task on the UI thread, so it can update the dialog and views
        // directly.
        CoroutineScope(Dispatchers.Main).launch {
            AssistantActivity.SummarizeNoteTask(activity, dialog).run()
        }
    }
}
