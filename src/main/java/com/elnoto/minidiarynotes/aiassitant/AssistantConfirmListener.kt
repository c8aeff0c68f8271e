package com.elnoto.minidiarynotes.aiassitant

import android.content.DialogInterface
import android.content.SharedPreferences
import com.google.firebase.vertexai.type.GenerateContentResponse

/**
 * Forwards the dialog's button press to SummarizeNoteTask.saveAndOpenNote. The dialog and the
 * button index are ignored, so any button this is attached to has the same effect.
 */
class AssistantConfirmListener (
    private val editor: SharedPreferences.Editor,
    private val flag: GenerateContentResponse?,
    private val activity: AssistantActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        AssistantActivity.SummarizeNoteTask.saveAndOpenNote(editor, flag, activity)
    }
}
