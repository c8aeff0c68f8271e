package com.elnoto.minidiarynotes.adapters

import android.content.DialogInterface

// Dialog button that only closes its dialog.
class CancelClickListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
