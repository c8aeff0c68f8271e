// Stand-in for the absent premium helper SDK's R8-named settings config a_2 and its builder a_3:
// a_3(supportEmail, vipSupportEmail).a() gives the config, whose a() gives the screen's extras.
package com.telriro.premiumhelper.ui.settings

import android.os.Bundle

class a_2(private val supportEmail: String, private val vipSupportEmail: String) {
    fun a() = Bundle().apply {
        putString("support_email", supportEmail)
        putString("support_vip_email", vipSupportEmail)
    }

    class a_3(private val supportEmail: String, private val vipSupportEmail: String) {
        fun a() = a_2(supportEmail, vipSupportEmail)
    }
}
