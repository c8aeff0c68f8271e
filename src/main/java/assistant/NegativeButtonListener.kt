package assistant

import android.content.DialogInterface

/**
 * The "No" button of the assistant's dialogs (kind 0: use the summary, 1: close the chat): the
 * dialog closes itself and nothing else happens.
 */
class NegativeButtonListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
