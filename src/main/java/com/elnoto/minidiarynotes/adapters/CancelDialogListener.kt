package com.elnoto.minidiarynotes.adapters

import android.content.DialogInterface

/** Cancel button of a dialog that only closes it; the kind tells the callers apart. */
class CancelDialogListener(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
