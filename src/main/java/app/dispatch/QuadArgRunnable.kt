/*
 * Wraps one of eleven three-argument actions in a Runnable that can run later. The constructor
 * stores a selector and three untyped arguments, and run() casts each argument to the type the
 * chosen branch needs before calling it. Selectors 0 through 9 pick fixed branches, and any other
 * value, including a negative one, falls to the last branch. Because the arguments are held as
 * Any?, a mismatch between kind and the argument types only shows up when run() executes, as a
 * failed cast; a null argument also fails these casts.
 */
package app.dispatch

import android.content.Intent
import com.google.android.gms.tasks.TaskCompletionSource
import com.vungle.ads.internal.load.`e_2$b`
import com.yandex.mobile.ads.impl.bp
import com.yandex.mobile.ads.impl.cx1
import com.yandex.mobile.ads.impl.f60
import com.yandex.mobile.ads.impl.k32
import com.yandex.mobile.ads.impl.oe
import com.yandex.mobile.ads.impl.pu
import com.yandex.mobile.ads.impl.rg
import com.yandex.mobile.ads.impl.t90
import com.yandex.mobile.ads.impl.u90
import com.yandex.mobile.ads.impl.z5_2
import database.Query
import java.io.File

// Runs the action selected by kind on the three captured arguments.
class QuadArgRunnable(val kind: Int, val first: Any?, val second: Any?, val third: Any?) : Runnable {
    /**
     * Nothing is returned, and any exception from a cast or from the called method propagates out
     * of run() to the thread executing it.
     */
    override fun run() {
        when (kind) {
            0 -> { val o = first as QueryOwner; val q = second as Query; val p = third as QueryInterceptorProgram; q.prepare(); throw NullPointerException() }
            1 -> { val t = first as com.applovin.exoplayer2.b.g_2.a_2; val ex = second as com.applovin.exoplayer2.v_2; val g = third as com.applovin.exoplayer2.c.h_2; com.applovin.exoplayer2.b.g_2.a_2.f(t, ex, g) }
            2 -> { val t = first as com.applovin.exoplayer2.d.g_2.a_2; val ex = second as com.applovin.exoplayer2.d.g_2; val g = third as Exception; com.applovin.exoplayer2.d.g_2.a_2.a(t, ex, g) }
            // setResult(null) sits in finally so the TaskCompletionSource completes even when e
            // throws; without it, anything waiting on that task would never see it finish. The
            // exception from e still propagates after the result is set.
            3 -> { val x = first as com.google.firebase.messaging.i_2; val ex0 = second as Intent; val ex1 = third as TaskCompletionSource<Any?>; try { x.e(ex0) } finally { ex1.setResult(null) } }
            4 -> { val t = first as com.monetization.ads.exo.drm.f_2.a_2; val ex = second as com.monetization.ads.exo.drm.f_2; val g = third as Exception; com.monetization.ads.exo.drm.f_2.a_2.e(t, ex, g) }
            // All three arguments must be File instances, and they are passed on unchanged and in
            // the same order.
            5 -> { val t = first as File; val ex0 = second as File; val ex1 = third as File; `e_2$b`.b(t, ex0, ex1) }
            6 -> { val t = first as String; val ex0 = second as com.vungle.ads.internal.util.g_2; val ex1 = third as Function1<*, *>; com.vungle.ads.internal.util.g_2.a(t, ex0, ex1) }
            7 -> { val t = first as k32.a_2; val ex0 = second as f60; val ex1 = third as pu; k32.a_2.c(t, ex0, ex1) }
            8 -> { val t = first as oe.a_2; val ex0 = second as f60; val ex1 = third as pu; oe.a_2.i(t, ex0, ex1) }
            9 -> { val t = first as rg; val ex0 = second as z5_2; val ex1 = third as cx1; rg.f(t, ex0, ex1) }
            else -> { val t = first as t90; val ex0 = second as bp; val ex1 = third as u90; t90.b(t, ex0, ex1) }
        }
    }
}
