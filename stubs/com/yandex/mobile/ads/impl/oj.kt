// Stand-in for an SDK internal (R8-named) and its nested progress listener that A_2 implements.
package com.yandex.mobile.ads.impl

class oj {
    interface a_2 {
        fun a(requestLength: Long, bytesCached: Long, newBytesCached: Long)
    }
}
