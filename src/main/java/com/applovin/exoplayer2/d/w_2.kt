/*
 * Groups many single-method interface implementations in one object, and the integer c picks the
 * branch in the methods that switch on it (createExtractors, fromBundle, isInRange, isValid). The
 * other methods ignore c and either do nothing, delegate at once, or cast their argument before
 * delegating. c is the only state, and it is fixed at construction, so the same instance always
 * answers the same way. Each cast is a precondition: a value of the wrong type throws
 * ClassCastException at the call.
 */
package com.applovin.exoplayer2.d

import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle

import appinfo.AppInfo
import com.applovin.exoplayer2.e.i.ac
import com.applovin.exoplayer2.h.ad
import conversion.Converter
import mapping.Mapper
import model.Record
import validation.ListValidator
import validation.ValueValidator

import java.io.InputStream
import java.io.ObjectInputStream

/** Implements several callback interfaces; [c] selects the behaviour of the calls that depend on it. */
class w_2 constructor (@JvmField val c: Int) : com.applovin.exoplayer2.l.h_2,
    com.applovin.exoplayer2.e.l_2,
    com.applovin.exoplayer2.g_2.a_2,
    AppInfo.Extractor,
    Mapper,
    com.vungle.ads.internal.util.e_2.a_2,
    com.yandex.div.core.r_2.a_2,
    ValueValidator, ListValidator {
    /**
     * The flag is ignored for every value of c.
     */
    override fun a(flag: Boolean) {
    }

    /**
     * Passes this instance as the first argument along with the uri and map, and c is not
     * consulted.
     */
    override fun a(uri: Uri?, map: Map<*, *>?): Array<com.applovin.exoplayer2.e.h_2> {
        return com.applovin.exoplayer2.e.B_2.a(this, uri, map)
    }

    /**
     * The value must be a g_2.a_2, so null or any other type makes the cast throw.
     */
    override fun accept(value: Any?) {
        (value as g_2.a_2).a()
    }

    /**
     * Null passes through the nullable cast to Converter.convert, but a non-Record value throws.
     */
    override fun apply(value: Any?): Any? {
        return Converter.convert(value as Record?)
    }

    override fun extract(context: Context): String {
        // A null applicationInfo yields an empty string; otherwise a targetSdkVersion of 33 yields
        // "33".
        val applicationInfo: ApplicationInfo? = context.applicationInfo
        return if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
    }

    override fun createExtractors(): Array<com.applovin.exoplayer2.e.h_2> {
        // Only c of 1, 2 or 3 picks a specific factory, and every other value, including 0 and 5,
        // falls to B_2.b().
        return when (this.c) {
            1 -> com.applovin.exoplayer2.e.c.b_2.e()
            2 -> com.applovin.exoplayer2.e.g.e_2.e()
            3 -> ac.e()
            else -> com.applovin.exoplayer2.e.B_2.b()
        }
    }

    override fun fromBundle(bundle: Bundle): com.applovin.exoplayer2.g_2 {
        // Only c == 5 uses ad.b; every other value uses o_2.b.
        return when (this.c) {
            5 -> ad.b(bundle)
            else -> com.applovin.exoplayer2.m.o_2.b(bundle)
        }
    }

    override fun provideObjectInputStream(stream: InputStream): ObjectInputStream {
        return com.vungle.ads.internal.util.e_2.a(stream)
    }

    override fun isInRange(value: Any?): Boolean {
        // For c 12 the value must be a non-empty string, for 28 a double in [0, 1], and for every
        // other c, listed or not, a Long of at least 0. So c=14 and c=99 behave the same, 0L
        // passes and -1L fails.
        return when (this.c) {
            12 -> (value as String).length > 0
            14 -> (value as Long) >= 0L
            15 -> (value as Long) >= 0L
            16 -> (value as Long) >= 0L
            17 -> (value as Long) >= 0L
            19 -> (value as Long) >= 0L
            20 -> (value as Long) >= 0L
            21 -> (value as Long) >= 0L
            24 -> (value as Long) >= 0L
            25 -> (value as Long) >= 0L
            26 -> (value as Long) >= 0L
            27 -> (value as Long) >= 0L
            28 -> {
                // Both bounds are inclusive: 0.0 and 1.0 pass, 1.01 fails, and NaN fails because
                // both comparisons are false.
                val doubleValue = value as Double
                doubleValue >= 0.0 && doubleValue <= 1.0
            }
            else -> (value as Long) >= 0L
        }
    }

    override fun isValid(list: List<*>): Boolean {
        // All three branches need at least one element, so the result does not depend on c: an
        // empty list gives false and any non-empty list gives true.
        return when (this.c) {
            18 -> list.size >= 1
            22 -> list.size >= 1
            else -> list.size >= 1
        }
    }
}
