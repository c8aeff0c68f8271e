package com.elnoto.minidiarynotes.adapters

import android.content.DialogInterface

/** Negative/OK button of a dialog that only closes it; the kind tells the callers apart. */
class CancelClickListener(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
