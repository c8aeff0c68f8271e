/*
 * Serves as an activity callback, an inset listener and an invoke target. The meaning of d, e and
 * f depends on which interface the instance is used through. Only invoke reads c; the other two
 * methods always cast the captured values the same way.
 */
package com.applovin.impl.mediation.debugger.ui.a

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.applovin.impl.sdk.o_2
import com.applovin.mediation.MaxDebuggerWaterfallKeywordsActivity
import com.elnoto.minidiarynotes.R
import com.yandex.mobile.ads.impl.bl0
import com.yandex.mobile.ads.impl.f60
import com.yandex.mobile.ads.impl.fl0
import com.yandex.mobile.ads.impl.hp0
import com.yandex.mobile.ads.impl.pu
import com.yandex.mobile.ads.impl.ua
import com.yandex.mobile.ads.impl.zu
import com.telriro.premiumhelper.ui.relaunch.RelaunchPremiumActivity

/** Implements several listener interfaces over the three captured values; [c] selects the [invoke] target. */
class l_2 constructor (
    @JvmField val c: Int,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val f: Any?
) : com.applovin.impl.sdk.utils.b_2.a_2, bl0.a_2, OnApplyWindowInsetsListener {

    /**
     * c is ignored, and the incoming activity must be a MaxDebuggerWaterfallKeywordsActivity or
     * the cast throws.
     */
    override fun onActivityCreated(activity: Activity) {
        c_2.b(
            d as com.applovin.impl.mediation.debugger.b.a.a_2,
            e as com.applovin.impl.mediation.debugger.ui.d.a_2,
            f as o_2,
            activity as MaxDebuggerWaterfallKeywordsActivity
        )
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val btnClose = d as View
        val root = e as View
        val activity = f as RelaunchPremiumActivity

        val barInsets = insets.getInsets(135)
        val mlp = btnClose.layoutParams as ViewGroup.MarginLayoutParams

        // The margin is rebuilt from the dimension each time rather than added to, so repeated
        // inset passes do not pile up. For example, 16 px spacing plus a 24 px top inset gives 40
        // px.
        mlp.topMargin = activity.resources.getDimensionPixelSize(R.dimen.medium_spacing) + barInsets.top
        btnClose.layoutParams = mlp
        // Only the bottom padding changes; the start, top and end padding are kept.
        root.setPadding(
            root.paddingStart,
            root.paddingTop,
            root.paddingEnd,
            activity.resources.getDimensionPixelSize(R.dimen.large_spacing) + barInsets.bottom
        )

        // Reports the insets as fully handled by this listener.
        return WindowInsetsCompat.CONSUMED
    }

    override fun invoke(value: Any?) {
        // d is cast before c is checked, so both branches need d to be a ua.a_2.
        val target = d as ua.a_2
        when (this.c) {
            // Only c == 1 uses fl0/hp0; every other value, including 0, uses f60/pu.
            1 -> {zu.K(target, e as fl0, f as hp0, value as ua)}
            else -> {zu.i0(target, e as f60, f as pu, value as ua)}
        }
    }
}
