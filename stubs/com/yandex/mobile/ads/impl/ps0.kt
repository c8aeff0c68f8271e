// Stand-in for an SDK internal (Yandex Mobile Ads, R8-named): the click target of the SDK-only default case
// of app.account.callbacks.ClickDispatcher, which the app never builds.
package com.yandex.mobile.ads.impl

import android.view.View

class ps0 {
    companion object {
        @JvmStatic
        fun c(target: ps0, item: eu.g_2, view: View) {}
    }
}
