/*
 * Defers one of several actions until the Runnable runs, using three captured untyped arguments
 * and a selector c. run casts d, e and f to the types its branch expects. Case 2 is the only
 * branch with its own logic: it compares two passcodes and either clears the stored one and
 * restarts the app flow, or reports a mismatch.
 */
package com.applovin.exoplayer2.h

import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.google.android.gms.common.util.BiConsumer
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.introactivities.StartScreenActivity
import com.elnoto.minidiarynotes.settings.RemovePasscodeActivity
import com.vungle.ads.internal.load.e_2.b
import com.yandex.mobile.ads.impl.cp
import com.yandex.mobile.ads.impl.mh0
import com.yandex.mobile.ads.impl.rt0
import com.yandex.mobile.ads.impl.vf0
import com.yandex.mobile.ads.impl.w02

import java.io.File

/** Runs one of several deferred calls, chosen by [c], with the three captured arguments. */
class H_2 constructor (
    @JvmField val c: Int,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val f: Any?
) : Runnable {

    override fun run() {
        when (this.c) {
            0 -> {
                q_2.a_2.c(d as q_2.a_2, e as q_2, f as m_2)
            }
            1 -> {
                // Because of type erasure only the BiConsumer type itself is checked here; e and f
                // are checked by their own casts on the next line.
                @Suppress("UNCHECKED_CAST")
                val consumer = d as BiConsumer<String, com.google.firebase.remoteconfig.internal.e_2>
                consumer.accept(e as String, f as com.google.firebase.remoteconfig.internal.e_2)
            }
            2 -> {
                val activity = d as RemovePasscodeActivity
                val passcode = e as String?
                val storedPasscode = f as String?

                activity.passcodeInput.setText("")
                // The input field is already cleared on either outcome. == compares string
                // contents, and two nulls count as equal.
                if (passcode == storedPasscode) {
                    Toast.makeText(activity, activity.getString(R.string.passcode_removed), Toast.LENGTH_SHORT)
                        .show()
                    // commit() writes synchronously, so the empty string under "pass_shared" is
                    // saved before the next screen starts.
                    val sp = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
                    sp.edit().putString("pass_shared", "").commit()
                    val intent = Intent(activity, StartScreenActivity::class.java)
                    activity.startActivity(intent)
                    // finishAffinity finishes this activity and those below it in the task with
                    // the same affinity, so Back does not return to the settings screens.
                    activity.finishAffinity()
                } else {
                    // On a mismatch the stored value is left untouched and only a toast is shown.
                    Toast.makeText(activity, activity.getString(R.string.passcode_not_matching), Toast.LENGTH_SHORT)
                        .show()
                }
            }
            3 -> {
                b.a(
                    d as com.vungle.ads.internal.downloader.a_2.a_3,
                    e as com.vungle.ads.internal.downloader.c_2,
                    f as File
                )
            }
            4 -> {
                rt0.b(d as rt0, e as Context, f as cp)
            }
            else -> {
                // Any c outside 0..4 reaches this branch.
                vf0.s(d as Set<*>, e as mh0, f as w02)
            }
        }
    }
}
