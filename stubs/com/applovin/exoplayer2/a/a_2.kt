// Stand-in for an SDK internal (R8-named) with the static A_2.invoke calls.
package com.applovin.exoplayer2.a

class a_2 {
    companion object {
        @JvmStatic
        fun h(owner: b_2.a_2, listener: b_2) {}
    }
}
