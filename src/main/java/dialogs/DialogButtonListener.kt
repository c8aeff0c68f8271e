package dialogs

import android.content.DialogInterface

/** A dialog button that only closes its dialog (the Cancel of the discard dialog). */
class DialogButtonListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
