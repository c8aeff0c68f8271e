// Stand-in for an SDK internal (R8-named decoder) with the one static A_2 calls.
package com.applovin.exoplayer2.i

class d_2 {
    companion object {
        @JvmStatic
        fun n(decoder: d_2, buffer: k_2) {}
    }
}
