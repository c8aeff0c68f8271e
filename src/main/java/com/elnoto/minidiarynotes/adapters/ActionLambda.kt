/*
 * Runs one of two actions picked by caseIndex, with the constructor fields and the invoke argument
 * cast to the types that action needs. Index 0 forwards owner, extra, label and a Uri argument to
 * RecyclerAdapterPhotos.loadThumbnail and returns its result. Any other index reads owner as an
 * AccountFragment, extra as a FirebaseUser, label as an email and the argument as a Context, then
 * opens a password re-authentication dialog. A field whose runtime type doesn't match the chosen
 * index throws ClassCastException at the cast.
 */
package com.elnoto.minidiarynotes.adapters

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.google.firebase.auth.FirebaseUser
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.homeActivity.AccountFragment

import app.account.callbacks.ReauthClickListener

import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * All fields are typed Any? so that one class can serve both branches; the creator must pass
 * values that match caseIndex.
 */
class ActionLambda(
    val owner: Any?,
    val label: String,
    private val caseIndex: Int,
    val extra: Any?,
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        when (caseIndex) {
            0 -> return RecyclerAdapterPhotos.loadThumbnail(
                owner as RecyclerAdapterPhotos,
                extra as RecyclerAdapterPhotos.ViewHolder,
                label,
                arg as Uri,
            )

            else -> {
                // Shows the re-authentication dialog for the signed-in user.
                val fragment = owner as AccountFragment
                val user = extra as FirebaseUser
                val email = label
                val context = arg as Context
                val view = fragment.requireActivity().layoutInflater.inflate(
                    R.layout.dialogue_reauthenticate, null
                )
                val editTextPassword = view.findViewById<View>(R.id.reauth_password) as EditText
                val textViewSave = view.findViewById<View>(R.id.tvSave) as TextView
                val textViewCancel = view.findViewById<View>(R.id.tvCancel) as TextView
                // The builder uses the fragment's own context, not the Context passed to invoke.
                val dialog = MaterialAlertDialogBuilder(fragment.requireContext(), 0)
                dialog.setCancelable(true)
                dialog.setView(view)
                val alertDialog = dialog.create()
                alertDialog.show()
                // Listeners are attached after show() because the dialog is built from the same
                // inflated view, so the buttons are already on screen; dispatcher case 1 gets the
                // dialog and the fragment.
                textViewCancel.setOnClickListener(ButtonClickDispatcher(1, alertDialog, fragment))
                // The save button gets the user, the password field, the email and the dialog, so
                // the listener can read the password and close the dialog itself.
                textViewSave.setOnClickListener(
                    ReauthClickListener(user, editTextPassword, fragment, email, alertDialog)
                )
                // Returns Unit so the Function1 contract gets a value in this branch too.
                return Unit
            }
        }
    }
}
