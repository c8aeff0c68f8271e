// Stand-in for an SDK internal (R8-named ExoPlayer listener set): only the nested event interface
// that com.applovin.exoplayer2.a.A_2 implements.
package com.applovin.exoplayer2.l

class p_2 {
    interface a_2<T> {
        operator fun invoke(listener: T)
    }
}
