package noteeditor

import android.content.DialogInterface
import com.elnoto.minidiarynotes.writenote.WriteNoteActivity

/**
 * The Discard button of the write screen: a new note also drops its writing buffer, then the
 * screen closes without saving.
 */
class NoteDialogListener(private val activity: WriteNoteActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (activity.idValue == WriteNoteActivity.DEFAULT_VALUE) {
            activity.writing_buffer.putString("writing_buffer", "")
            activity.writing_buffer.putString("writing_buffer_images", "")
            activity.writing_buffer.putLong("writing_buffer_date", 0L)
            activity.writing_buffer.commit()
        }
        activity.finish()
    }
}
