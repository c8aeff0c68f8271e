/*
 * Runs one of five dialog button actions chosen by kind, casting target to the screen that action
 * belongs to. The actions are a coroutine on an AccountFragment, deleting a note, emptying the
 * recycle bin, loading media, or calling h on a permission requester. which is ignored, so the
 * same action runs for whichever button the listener is attached to.
 */
package app.account.callbacks

import android.content.DialogInterface
import android.content.Intent
import android.widget.Toast
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.homeActivity.AccountFragment
import com.elnoto.minidiarynotes.readnote.ReadNoteActivity
import com.elnoto.minidiarynotes.settings.RecycleBinActivity
import com.elnoto.minidiarynotes.writenote.WriteNoteActivity
import com.telriro.permissions.BasePermissionRequester
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Dialog button listener shared by several screens; [kind] selects the
 * action run on [target].
 */
class DialogButtonListener(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val fragment = target as AccountFragment
                // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when the
                // fragment is destroyed.
                fragment.lifecycleScope.launch(block = CreateTempImageCoroutine(fragment, null))
            }
            1 -> (target as ReadNoteActivity).deleteCurrentNote()
            2 -> {
                val activity = target as RecycleBinActivity
                activity.db.deleteAllDiaryBin()
                Toast.makeText(activity, activity.getString(R.string.note_deleted), Toast.LENGTH_SHORT).show()
                // Restart the screen to show the emptied bin
                activity.startActivity(Intent(activity, RecycleBinActivity::class.java))
                // Finishing after the restart removes the old instance, so only the relaunched
                // screen stays in the back stack.
                activity.finish()
            }
            3 -> WriteNoteActivity.loadMediaAsync(target as WriteNoteActivity)
            else -> {
                (target as BasePermissionRequester).h()
                // Only this branch dismisses the dialog itself.
                dialog.dismiss()
            }
        }
    }
}
