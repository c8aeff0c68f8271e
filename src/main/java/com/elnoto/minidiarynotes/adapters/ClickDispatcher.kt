/*
 * Routes View clicks by opcode to one of six actions, casting arg1 and arg2 per branch. Opcodes 0,
 * 1 and 3 forward to static helpers. Opcode 2 closes a dialog and gives the account fragment an
 * AccountMenuAction, and opcode 4 shows a confirmation dialog in the note reader. Any other value
 * copies a checkbox state into preferences.
 */
package com.elnoto.minidiarynotes.adapters

import android.content.Context
import android.view.View
import android.widget.CheckBox

import androidx.appcompat.app.AlertDialog

import com.elnoto.minidiarynotes.homeActivity.AccountFragment
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity
import com.elnoto.minidiarynotes.readnote.ReadNoteActivity
import com.elnoto.minidiarynotes.settings.AppSettingsActivity

import app.account.callbacks.AccountMenuAction
import app.account.callbacks.DialogButtonListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import kotlin.jvm.internal.Ref
import app.assistant.ui.StringListAdapter

class ClickDispatcher(
    val opcode: Int,
    val arg1: Any?,
    val arg2: Any?,
) : View.OnClickListener {

    /**
     * Fixes opcode 4 with the activity in arg1 and the selection in arg2, matching the casts in
     * that branch.
     */
    constructor(selection: String, activity: ReadNoteActivity) : this(4, activity, selection)

    override fun onClick(v: View) {
        when (opcode) {
            0 -> {
                RecyclerAdapterDateTimeline.onDateItemClick(arg1 as RecyclerAdapterDateTimeline, arg2 as String, v)
            }
            1 -> {
                StringListAdapter.dispatchSelection(arg1 as StringListAdapter, arg2 as String)
            }
            2 -> {
                val dialog = arg1 as AlertDialog
                val fragment = arg2 as AccountFragment
                // The dialog is dismissed before the menu action is passed on, so that action
                // never runs with the dialog still showing.
                dialog.dismiss()
                fragment.checkIfFragmentAttached(AccountMenuAction(2, fragment))
            }
            3 -> {
                HomeMainActivity.showPreviousStory(arg1 as HomeMainActivity, arg2 as Ref.IntRef)
            }
            4 -> {
                val selection = arg2 as String
                val activity = arg1 as ReadNoteActivity
                // Both branches use the same style, so the selection does not change the dialog's
                // look here.
                val dialogBuilder = if (selection == "DARK") {
                    AlertDialogBuilder(activity, 2132083470)

                } else {
                    AlertDialogBuilder(activity, 2132083470)
                }
                dialogBuilder.setMessage(2132017999)
                dialogBuilder.setCancelable(true)
                // The positive and negative listeners get their own integer codes, 1 and 2, which
                // pick their behaviour.
                dialogBuilder.setPositiveButton(2132017396, DialogButtonListener(activity, 1))
                dialogBuilder.setNegativeButton(2132017334, CancelDialogListener(2))
                val reset = dialogBuilder.create()
                reset.show()
            }
            else
            -> {
                val it = arg1 as CheckBox
                val fragment = arg2 as AppSettingsActivity.SettingsFragment
                // Checked writes true and unchecked writes false to "biometricstatus" in the
                // "pref" file, so the flag follows the checkbox after each click.
                val sp = if (it.isChecked) {
                    fragment.requireActivity().getSharedPreferences("pref", Context.MODE_PRIVATE)
                        .edit().apply {
                            putBoolean("biometricstatus", true)
                        }
                } else {
                    fragment.requireActivity().getSharedPreferences("pref", Context.MODE_PRIVATE)
                        .edit().apply {
                            putBoolean("biometricstatus", false)
                        }
                }
                // Both apply blocks are Kotlin scope functions, not Editor.apply; commit here
                // writes synchronously on the click thread and its boolean result is dropped.
                sp.apply { commit() }
            }
        }
    }
}
