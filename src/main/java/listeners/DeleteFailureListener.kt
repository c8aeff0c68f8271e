package listeners

import com.elnoto.minidiarynotes.readnote.ReadNoteActivity
import com.google.android.gms.tasks.OnFailureListener

// A failed storage delete still clears the pending entry, so it is not retried forever.
class DeleteFailureListener(private val activity: ReadNoteActivity, private val name: String?, private val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        if (activity.db.CountDeleted(name!!) != 0) activity.db.DeleteDeleted(name)
    }
}
