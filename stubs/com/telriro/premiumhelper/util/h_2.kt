// Stand-in for the absent premium helper SDK's R8-named util h_2: e = contact support by e-mail.
package com.telriro.premiumhelper.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.telriro.premiumhelper.Premium

object h_2 {
    @JvmStatic
    fun e(activity: Activity, email: String, vipEmail: String) {
        val to = if (Premium.hasActivePurchase()) vipEmail else email
        activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$to")))
    }
}
