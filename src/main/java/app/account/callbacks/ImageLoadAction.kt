package app.account.callbacks

import com.elnoto.minidiarynotes.readnote.ReadNoteActivity

// Runs after a cached image was uploaded: its name leaves the upload cache list.
class ImageLoadAction(private val kind: Int, private val activity: ReadNoteActivity, private val name: String?) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        activity.db.DeleteCache(name!!)
    }
}
