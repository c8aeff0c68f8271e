/*
 * Acts as a single View.OnClickListener whose opcode picks one of four click actions, casting arg1
 * and arg2 to what that action needs. Opcodes 0 and 1 forward to static helpers. Opcode 2 opens
 * the passcode screen from settings and closes a dialog. Any other value builds and shows a themed
 * confirmation dialog over the recycle bin screen.
 */
package com.elnoto.minidiarynotes.adapters

import android.content.Intent
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.elnoto.minidiarynotes.homeActivity.AccountFragment
import com.elnoto.minidiarynotes.settings.AppSettingsActivity
import com.elnoto.minidiarynotes.settings.RecycleBinActivity
import com.elnoto.minidiarynotes.settings.SetPasscodeActivity

import app.account.callbacks.DialogButtonListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ButtonClickDispatcher(
    val opcode: Int,
    val arg1: Any?,
    val arg2: Any?,
) : View.OnClickListener {

    /**
     * Fixes opcode 3 and stores the activity as arg1 and the selection as arg2, the same slots the
     * else branch casts them from.
     */
    constructor(selection: String, activity: RecycleBinActivity) : this(3, activity, selection)

    override fun onClick(v: View) {
        when (opcode) {
            0 -> {
                RecyclerAdapterPhotoMemoriesSub.openJournal(arg1 as RecyclerAdapterPhotoMemoriesSub, arg2 as String, v)
            }
            1 -> {
                AccountFragment.dismissDialogAndHideProgressBar(arg1 as AlertDialog, arg2 as AccountFragment)
            }
            2 -> {
                val fragment = arg1 as AppSettingsActivity.SettingsFragment
                val alertDialog = arg2 as AlertDialog
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                val intent = Intent(fragment.requireActivity(), SetPasscodeActivity::class.java)
                fragment.startActivity(intent)
                // The dialog is cancelled only after startActivity has been requested, so it stays
                // up until the launch call returns.
                alertDialog.cancel()
            }
            else
            -> {
                val selection = arg2 as String
                val activity = arg1 as RecycleBinActivity
                // Only the exact string "DARK" selects the first style; any other string, such as
                // "dark", gets the second.
                val dialogBuilder = if (selection == "DARK") {
                    MaterialAlertDialogBuilder(activity, 2132083085)
                } else {
                    MaterialAlertDialogBuilder(activity, 2132083086)
                }
                dialogBuilder.setMessage(2132017998)
                // Being cancelable lets a back press or an outside tap close the dialog without
                // running either button listener.
                dialogBuilder.setCancelable(true)
                dialogBuilder.setNegativeButton(2132017716, CancelClickListener(3))
                // Each button reuses a code-keyed listener: the negative one gets
                // CancelClickListener code 3 and the positive one gets the activity with
                // DialogButtonListener code 2.
                dialogBuilder.setPositiveButton(2132018059, DialogButtonListener(activity, 2))
                val reset = dialogBuilder.create()
                reset.show()
            }
        }
    }
}
