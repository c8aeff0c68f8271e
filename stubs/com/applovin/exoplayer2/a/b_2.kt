// Stand-in for an SDK internal (R8-named listener and its nested type) that A_2 casts to.
package com.applovin.exoplayer2.a

class b_2 {
    interface a_2
}
