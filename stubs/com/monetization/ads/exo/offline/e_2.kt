// Stand-in for an SDK internal (R8-named) with the static A_2 calls.
package com.monetization.ads.exo.offline

class e_2 {
    companion object {
        @JvmStatic
        fun a(owner: e_2, requestLength: Long, bytesCached: Long, newBytesCached: Long) {}
    }
}
