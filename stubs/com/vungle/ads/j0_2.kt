// Stand-in for an SDK internal (R8-named) with the static A_2.onImpression calls.
package com.vungle.ads

import android.view.View

class j0_2 {
    companion object {
        @JvmStatic
        fun a(owner: j0_2, view: View) {}
    }
}
