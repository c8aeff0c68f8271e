/*
 * Packs several unrelated account, note and permission callbacks into one function object. kind
 * picks the branch, primary and secondary hold the objects that branch needs, and the argument to
 * invoke supplies the runtime value. Each branch casts its inputs to fixed types, so a kind paired
 * with the wrong objects fails with a ClassCastException only when invoked. Every branch except
 * kind 5 returns Unit.
 */
package com.elnoto.minidiarynotes.homeActivity

import app.account.callbacks.AccountUiAction
import G3.c_2
import G3.e_2
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.google.firebase.auth.FirebaseUser
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.storage.StorageReference
import com.elnoto.minidiarynotes.adapters.SuccessRouter
import com.elnoto.minidiarynotes.readnote.ReadNoteActivity
import com.elnoto.minidiarynotes.settings.PasscodeActivity
import com.telriro.permissions.PermissionRequester

public class HomeActionHandler(
    @JvmField public val kind: Int,
    @JvmField public val primary: Any?,
    @JvmField public val secondary: Any?
) : (Any?) -> Any? {

    /**
     * Builds a kind 2 handler with the arguments stored swapped, the fragment as primary and the
     * reference as secondary, to match the casts in that branch.
     */
    public constructor(storageRef: StorageReference, fragment: AccountFragment) : this(2, fragment, storageRef)

    public override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = primary as AccountFragment
                val uri = secondary as Uri
                val context = value as Context
                // Glide loads the bitmap in the background and hands it to the fragment's image
                // target later, so invoke returns before the image is set.
                Glide.with(fragment.requireContext()).asBitmap().load(uri).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(AccountFragment.ImageTarget(fragment))
                return Unit
            }

            1 -> {
                val fragment = primary as AccountFragment
                val user = secondary as FirebaseUser
                val context = value as Context
                // A null email is joined as the text null, since string concatenation prints it
                // that way.
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.requireContext().getString(2132017419) + " " + user.email,
                    Toast.LENGTH_SHORT
                ).show()
                return Unit
            }

            2 -> {
                val storageRef = secondary as StorageReference
                val fragment = primary as AccountFragment
                // The download URL reaches AccountUiAction kind 6 through SuccessRouter, while the
                // progress bar is hidden at once, before the URL arrives.
                val task = storageRef.downloadUrl
                val onDownloadUrl = AccountUiAction(6, fragment)
                task.addOnSuccessListener(SuccessRouter(onDownloadUrl, 4))
                fragment.progressBar.visibility = View.GONE
                return Unit
            }

            3 -> {
                val activity = primary as ReadNoteActivity
                val key = secondary as String?
                val handler = activity.db
                // A null key throws at the assertion before the database is touched; DeleteDeleted
                // runs only when CountDeleted gives a non-zero count.
                if (handler.CountDeleted(key!!) != 0) {
                    activity.db.DeleteDeleted(key)
                }
                return Unit
            }

            4 -> {
                val activity = primary as PasscodeActivity
                val key = secondary as String?
                val handler = activity.db
                // deleteNextRemoteFile is called only when a record was actually removed, never
                // for a key with no match.
                if (handler.CountDeleted(key!!) != 0) {
                    activity.db.DeleteDeleted(key)
                    activity.deleteNextRemoteFile()
                }
                return Unit
            }

            5 -> {
                val owner = primary as e_2
                val item = secondary as c_2
                value as Boolean
                return e_2.c(owner, item)
            }

            else -> {
                val context = primary as Context
                val requester = secondary as PermissionRequester
                value as PermissionRequester
                // The three resource strings are passed to the requester's k in this order.
                val string = context.getString(2132017772)
                val string1 = context.getString(2132017882)
                val string2 = context.getString(2132017771)
                requester.k(string, string1, string2)
                return Unit
            }
        }
    }
}
