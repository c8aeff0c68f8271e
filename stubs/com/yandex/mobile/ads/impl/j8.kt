// Stand-in for an SDK internal (Yandex Mobile Ads, R8-named): the click target of the SDK-only case 2 of
// app.account.callbacks.ClickDispatcher, which the app never builds.
package com.yandex.mobile.ads.impl

import android.view.View

class j8 {
    companion object {
        @JvmStatic
        fun b(target: j8, item: eu.a_2, view: View) {}
    }
}
