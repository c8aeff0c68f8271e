/*
 * Serves as a one-argument callback whose opcode picks one of four Firebase or image tasks, using
 * up to three stored arguments. The two constructors differ in parameter types and order so
 * overload resolution can tell them apart, and both fill the same four fields. Opcode 0 forwards
 * the result to onBackupSuccess, and opcode 1 loads a diary thumbnail from a download Uri. Opcode
 * 2 shows the user's photo with Glide. Any other value uses the last Google sign-in's ID token
 * with the Firebase user and waits for completion.
 */
package com.elnoto.minidiarynotes.adapters

import android.app.Dialog
import android.net.Uri
import android.view.KeyEvent
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.storage.I
import com.elnoto.minidiarynotes.homeActivity.AccountFragment

import callbacks.AccountMenuActionListener

class FirebaseCallbackDispatcher : (Any?) -> Any? {
    val opcode: Int
    val arg1: Any?
    val arg2: Any?
    val arg3: Any?

    constructor(arg1: Any?, arg2: Any?, arg3: KeyEvent.Callback?, opcode: Int) {
        this.opcode = opcode
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
    }

    /**
     * The String comes second and the opcode third here, but each value lands in the same field as
     * with the other constructor.
     */
    constructor(arg1: Any?, arg2: String?, opcode: Int, arg3: Any?) {
        this.opcode = opcode
        this.arg1 = arg1
        this.arg3 = arg3
        this.arg2 = arg2
    }

    override fun invoke(p1: Any?): Any? {
        when (opcode) {
            0 -> {
                return RecyclerAdapterPhotoMemoriesSub.onBackupSuccess(
                    arg1 as RecyclerAdapterPhotoMemoriesSub,
                    arg2 as String,
                    arg3 as Dialog,
                    p1 as I.b_2
                )
            }
            1 -> {
                // The holder stored in arg3 goes before the name in arg2, and the Uri delivered as
                // p1 comes last.
                return DiaryAdapter.loadThumbnail(
                    arg1 as DiaryAdapter,
                    arg3 as DiaryAdapter.DiaryViewHolder,
                    arg2 as String,
                    p1 as Uri
                )
            }
            2 -> {
                // requireContext throws if the fragment has been detached by the time this
                // callback fires.
                Glide.with(
                    (arg1 as AccountFragment).requireContext()
                ).load(
                    (arg2 as FirebaseUser).photoUrl.toString()
                ).into(arg3 as ImageView)
                return Unit
            }
            else -> {
                val fragment = arg1 as AccountFragment
                val authType = arg2 as String
                val user = arg3 as FirebaseUser
                val google =
                    GoogleSignIn.getLastSignedInAccount(fragment.requireContext())
                // With no cached Google account nothing is started, so the completion listener
                // never runs; Unit is returned either way.
                if (google != null) {
                    user.O0(com.google.firebase.auth.b_2.b(google.idToken))
                        .addOnCompleteListener(
                            AccountMenuActionListener(fragment, authType, 0)
                        )
                }
                return Unit
            }
        }
    }
}
