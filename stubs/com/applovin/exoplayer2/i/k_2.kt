// Stand-in for an SDK internal (R8-named output buffer subtype) that A_2 casts to.
package com.applovin.exoplayer2.i

open class k_2 : com.applovin.exoplayer2.c.i_2()
