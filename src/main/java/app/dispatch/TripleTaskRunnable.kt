/*
 * Wraps one of three three-argument actions in a Runnable. Kind 0 and kind 1 are fixed branches,
 * and any other value runs the last one. Each branch casts the stored arguments to its expected
 * types, so a wrong pairing fails only inside run().
 */
package app.dispatch

import com.vungle.ads.internal.load.`d_2$a`

// Runs the action selected by kind on the three captured arguments.
class TripleTaskRunnable(val kind: Int, val first: Any?, val second: Any?, val third: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> { val o = first as QueryOwner; val s = second as String; val l = third as List<*>; throw NullPointerException() }
            1 -> { val t = first as com.applovin.exoplayer2.m.n_2.a_2; val ex = second as com.applovin.exoplayer2.v_2; val g = third as com.applovin.exoplayer2.c.h_2; com.applovin.exoplayer2.m.n_2.a_2.c(t, ex, g) }
            else -> { val t = first as com.vungle.ads.internal.load.d_2; val ex0 = second as com.vungle.ads.internal.model.j_2; val ex1 = third as com.vungle.ads.internal.network.d_2; `d_2$a`.a(t, ex0, ex1) }
        }
    }
}
