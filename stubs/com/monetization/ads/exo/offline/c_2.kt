// Stand-in for an SDK internal (R8-named) with the static A_2 calls.
package com.monetization.ads.exo.offline

import com.yandex.mobile.ads.impl.sg1

class c_2 {
    companion object {
        @JvmStatic
        fun b(owner: c_2, sg: sg1, i: Int) {}
    }
}
