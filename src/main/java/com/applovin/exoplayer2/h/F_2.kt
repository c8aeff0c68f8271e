/*
 * Defers one static call until the Runnable runs, using four captured untyped arguments and a
 * selector c. run casts d, e, f and g to the types of the chosen branch and passes them on in that
 * order.
 */
package com.applovin.exoplayer2.h

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler

import callbacks.Callback
import com.elnoto.minidiarynotes.adapters.RecyclerAdapterPhotoMemoriesSub
import com.elnoto.minidiarynotes.adapters.RecyclerAdapterPhotoMemoriesSub.ImageLoadTarget
import com.yandex.mobile.ads.impl.dk1
import com.yandex.mobile.ads.impl.mv0
import com.yandex.mobile.ads.impl.ph
import com.yandex.mobile.ads.impl.un0
import com.yandex.mobile.ads.impl.xx
import com.yandex.mobile.ads.impl.zo

import kotlin.jvm.internal.B_2

/** Runs one of several deferred calls, chosen by [c], with the four captured arguments. */
class F_2 constructor (
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val f: Any?,
    @JvmField val g: Any?,
    @JvmField val c: Int
) : Runnable {

    /**
     * The casts happen only here, so arguments of the wrong type show up as ClassCastException
     * when run executes, not when the object is built.
     */
    override fun run() {
        when (this.c) {
            0 -> {
                q_2.a_2.a(d as q_2.a_2, e as q_2, f as j_2, g as m_2)
            }
            1 -> {
                // The non-null casts mean none of the four arguments may be null for case 1.
                val adapter = d as RecyclerAdapterPhotoMemoriesSub
                val name = e as String
                val bitmap = f as Bitmap
                val handler = g as Handler

                ImageLoadTarget.saveBitmapToCache(adapter, name, bitmap, handler)
            }
            2 -> {
                dk1.b(d as dk1, e as Context, f as ph, g as zo)
            }
            3 -> {
                mv0.b(d as Context, e as un0, f as mv0.a_2, g as mv0)
            }
            else -> {
                // Any c outside 0..3, including negative values, reaches this branch.
                xx.d(d as B_2, e as xx, f as String, g as Callback)
            }
        }
    }
}
