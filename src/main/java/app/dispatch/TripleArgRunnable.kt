/*
 * Wraps one of twelve two-argument actions in a Runnable. The kind selector picks a branch, and
 * that branch casts first and second to the types it needs before acting. Values 0 to 10 map to
 * fixed branches, and any other value runs the last one. Most branches forward both arguments to a
 * static helper, while kinds 0, 7 and 9 act on the arguments directly.
 */
package app.dispatch

import android.content.Intent
import android.os.Handler
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.work.impl.M_2
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity
import com.elnoto.minidiarynotes.settings.AdvancedPrintingActivity
import com.elnoto.minidiarynotes.settings.PasscodeActivity
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.messaging.FirebaseMessaging
import invalidation.InvalidationOwner
import java.io.Serializable

// Runs the action selected by kind on the two captured arguments.
class TripleArgRunnable(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // The array is spread into refreshTables as varargs, so an empty array passes no table
            // names.
            0 -> { val o = first as InvalidationOwner; val t = second as Array<String>; o.tracker().refreshTables(*t) }
            1 -> { val r = first as M_2; val f = second as ListenableFuture<*>; M_2.a(r, f) }
            2 -> { val r = first as ConstraintTrackingWorker; val f = second as ListenableFuture<*>; ConstraintTrackingWorker.a(r, f) }
            3 -> { val t = first as com.applovin.exoplayer2.b.g_2.a_2; val ex = second as String; com.applovin.exoplayer2.b.g_2.a_2.g(t, ex) }
            4 -> { val t = first as com.applovin.exoplayer2.d.g_2.a_2; val ex = second as com.applovin.exoplayer2.d.g_2; com.applovin.exoplayer2.d.g_2.a_2.e(t, ex) }
            5 -> { val t = first as com.applovin.exoplayer2.l.w_2; val ex = second as com.applovin.exoplayer2.l.w_2.b_2; com.applovin.exoplayer2.l.w_2.a(t, ex) }
            6 -> { val x = first as FirebaseMessaging; val ex = second as TaskCompletionSource<*>; FirebaseMessaging.f(x, ex) }
            // The callback receives true before the dialog is dismissed, so it runs while the
            // dialog is still showing.
            7 -> { val t = first as Function1<Boolean, Unit>; val ex = second as AlertDialog; t.invoke(true); ex.dismiss() }
            8 -> { val t = first as AdvancedPrintingActivity; val ex = second as Handler; AdvancedPrintingActivity.buildDiaryHtml(t, ex) }
            // The input field is cleared before the comparison, whatever its outcome. A match
            // opens HomeMainActivity and finishes this activity so it leaves the back stack. A
            // mismatch shows a short toast with a string resource. Because the input is non-null,
            // a null saved passcode never matches.
            9 -> { val x = first as PasscodeActivity; val ex = second as String; x.getPasswordInput().setText(""); if(ex == x.getSavedPasscode()) { x.startActivity(Intent(x, HomeMainActivity::class.java)); x.finish() } else { Toast.makeText(x, x.getString(2132017501), Toast.LENGTH_SHORT).show() } }
            10 -> { val t = first as com.monetization.ads.exo.drm.f_2.a_2; val ex = second as com.monetization.ads.exo.drm.f_2; com.monetization.ads.exo.drm.f_2.a_2.f(t, ex) }
            else -> { val t = first as com.vungle.ads.internal.persistence.a_2; val ex = second as Serializable; com.vungle.ads.internal.persistence.a_2.a(t, ex) }
        }
    }
}
