// Stand-in for an SDK internal (R8-named) with the static adapters.ClickDispatcher2 case 8 calls.
package com.vungle.ads

import android.view.View

class K_2 {
    companion object {
        @JvmStatic
        fun e(owner: K_2, view: View) {}
    }
}
