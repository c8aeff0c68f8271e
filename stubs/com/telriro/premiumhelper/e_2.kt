// Stand-in for the absent premium helper SDK's R8-named helper class e_2 (a / a_2.a = instance,
// C = the instance, P = ignore next app start, c0 = privacy policy, d0 = rate dialog).
// Plain: it opens no store or web page and shows no ad or dialog.
package com.telriro.premiumhelper

import android.app.Activity
import androidx.fragment.app.FragmentManager

class e_2 private constructor() {
    fun P() {}

    fun c0(activity: Activity) {}

    companion object a_2 {
        @JvmField
        val C = e_2()

        @JvmStatic
        fun a() = C

        @JvmStatic
        fun d0(helper: e_2, fragmentManager: FragmentManager) {}
    }
}
