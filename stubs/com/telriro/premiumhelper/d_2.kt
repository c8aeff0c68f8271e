// Stand-in for the absent premium helper SDK's R8-named facade d_2 (a = instance, b = has premium,
// c = "happy moment" hook). Never premium; the hook shows no ad.
package com.telriro.premiumhelper

import android.app.Activity

object d_2 {
    @JvmStatic
    fun a(): e_2 = e_2.a()

    @JvmStatic
    fun b() = false

    @JvmStatic
    fun c(activity: Activity) {}
}
