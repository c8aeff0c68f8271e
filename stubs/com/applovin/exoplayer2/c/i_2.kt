// Stand-in for an SDK internal (R8-named decoder output buffer) and its owner interface, as A_2 uses them.
package com.applovin.exoplayer2.c

open class i_2 {
    interface a_2<S : i_2> {
        fun releaseOutputBuffer(buffer: S)
    }
}
