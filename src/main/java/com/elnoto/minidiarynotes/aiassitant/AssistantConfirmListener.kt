package com.elnoto.minidiarynotes.aiassitant

import android.content.DialogInterface
import android.content.SharedPreferences
import kotlin.jvm.internal.B_2

/**
 * Forwards the dialog's button press to SummarizeNoteTask.onConfirmClicked. The dialog and the
 * button index are ignored, so any button this is attached to has the same effect.
 */
class AssistantConfirmListener (
    private val editor: SharedPreferences.Editor,
    private val flag: B_2,
    private val activity: AssistantActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        AssistantActivity.SummarizeNoteTask.onConfirmClicked(editor, flag, activity)
    }
}
