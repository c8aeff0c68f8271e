package com.applovin.exoplayer2.a

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.applovin.exoplayer2.v_2
import com.applovin.impl.mediation.debugger.ui.d.d_2
import com.yandex.mobile.ads.impl.bl0
import com.yandex.mobile.ads.impl.f60
import com.yandex.mobile.ads.impl.pu
import com.yandex.mobile.ads.impl.ua
import com.yandex.mobile.ads.impl.zu
import com.telriro.premiumhelper.R
import com.telriro.premiumhelper.ui.startlikepro.StartLikeProActivity

/**
 * Holds a `kind` plus three untyped slots whose meaning depends on the callback invoked. The slot
 * names fit only the window-insets use. For `invoke` and `onClick`, the same three slots are cast
 * to other types and passed as positional arguments.
 */
class o_2(
    @JvmField val kind: Int,
    @JvmField val button: Any,
    @JvmField val bottomView: Any,
    @JvmField val activity: Any
) : com.applovin.exoplayer2.l.p_2.a_2<Any?>, d_2.a_2, bl0.a_2, OnApplyWindowInsetsListener {

    /**
     * Insets from system bars and the display cutout are combined, so a notch adds to the top
     * inset. Both views must have `MarginLayoutParams`, or the cast throws. For example, a default
     * margin of 16 px with a 24 px top inset gives a 40 px top margin.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {

        val btnClose = button as View
        val bottomLayout = bottomView as View
        val activity = activity as StartLikeProActivity

        val barInsets =
            insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
        val statusInset = barInsets.top
        val navInset = barInsets.bottom

        // Apply the top system-bar and cutout inset as top margin
        val toolbarParams = btnClose.layoutParams as ViewGroup.MarginLayoutParams
        toolbarParams.topMargin =
            activity.resources.getDimensionPixelSize(R.dimen.default_margin) + statusInset
        // Assigning the params back makes the view request a new layout, so the changed margin
        // takes effect.
        btnClose.layoutParams = toolbarParams

        // Apply bottom margin to prevent content from being hidden behind navbar
        val bottomParams = bottomLayout.layoutParams as ViewGroup.MarginLayoutParams
        bottomParams.bottomMargin = navInset
        bottomLayout.layoutParams = bottomParams

        // Returning `CONSUMED` stops these insets from reaching child views, so they are not
        // applied a second time.
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Kind 0 forwards to `a_2.l`, and every other kind forwards to `zu.I`. Each path casts the
     * three slots and the listener to different types.
     */
    override operator fun invoke(listener: Any?) = when (kind) {
        0 -> {
            a_2.l(
                button as b_2.a_2,
                bottomView as v_2,
                activity as com.applovin.exoplayer2.c.h_2,
                listener as b_2
            )
        }

        else -> {
            zu.I(
                button as ua.a_2,
                bottomView as f60,
                activity as pu,
                listener as ua
            )
        }
    }

    override fun onClick(
        section: com.applovin.impl.mediation.debugger.ui.d.a_2,
        cell: com.applovin.impl.mediation.debugger.ui.d.c_2
    ) {
        // The three slots are cast to the debugger types, then passed along with the clicked
        // section and cell.
        com.applovin.impl.mediation.debugger.ui.a.c_2.a(
            button as com.applovin.impl.mediation.debugger.ui.a.c_2,
            bottomView as com.applovin.impl.sdk.o_2,
            activity as com.applovin.impl.mediation.debugger.b.a.a_2,
            section,
            cell
        )
    }


}
