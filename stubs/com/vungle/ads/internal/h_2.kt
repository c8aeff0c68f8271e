// Stand-in for an SDK internal (R8-named) and its nested impression listener that A_2 implements.
package com.vungle.ads.internal

import android.view.View

class h_2 {
    interface b_2 {
        fun onImpression(view: View)
    }
}
