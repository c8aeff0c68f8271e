package com.elnoto.minidiarynotes.adapters

import android.content.Intent
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.elnoto.minidiarynotes.settings.AppSettingsActivity
import com.elnoto.minidiarynotes.settings.RemovePasscodeActivity

/**
 * Click listener of the passcode dialog in the settings. Opcode 2 (the one built, by the
 * "remove passcode" row) opens the remove-passcode screen and closes the dialog.
 */
class DialogClickListener(
    val opcode: Int,
    val arg1: Any?,
    val arg2: Any?,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val fragment = arg1 as AppSettingsActivity.SettingsFragment
        val alertDialog = arg2 as AlertDialog
        fragment.startActivity(Intent(fragment.requireActivity(), RemovePasscodeActivity::class.java))
        alertDialog.cancel()
    }
}
