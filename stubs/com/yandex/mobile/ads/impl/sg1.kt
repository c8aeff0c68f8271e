// Stand-in for an SDK internal (R8-named) and its nested callback that A_2 implements (a(sg1, Int)).
package com.yandex.mobile.ads.impl

class sg1 {
    interface b_2 {
        fun a(sg: sg1, i: Int)
    }
}
