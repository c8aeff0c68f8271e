// Stand-in for an SDK internal (R8-named) with the statics adapters.ClickDispatcher2 case 8 and
// app.account.callbacks.ClickDispatcher2 case 4 call.
package com.vungle.ads

import android.view.View

class K_2 {
    companion object {
        @JvmStatic
        fun e(owner: K_2, view: View) {}

        @JvmStatic
        fun d(owner: K_2, view: View) {}
    }
}
