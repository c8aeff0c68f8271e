/*
 * Serves as a stateless callback object whose only state, `kind`, selects among bundle decoders,
 * extractor sets and value validators. Overrides that do not read `kind` behave the same for every
 * instance. Nothing is stored between calls, so one instance can be reused for any number of
 * calls.
 */
package com.applovin.exoplayer2.a

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import cloud.CloudPayload
import com.applovin.exoplayer2.ac
import com.applovin.exoplayer2.am
import com.applovin.exoplayer2.an
import com.applovin.exoplayer2.ba
import com.applovin.exoplayer2.e.e.d_2
import com.yandex.mobile.ads.impl.xn
import common.TabHeightSource
import mapping.Mapper
import tabs.FixedSizeLayout
import tabs.HeightCalculatorFactory
import tabs.MaxHeightCalculator
import tabs.TabMeasurer
import transform.Transform
import validation.ListPredicate
import validation.ValuePredicate
import versions.VersionComponent
import java.util.UUID

class l_2(@JvmField val kind: Int) : com.applovin.exoplayer2.l.p_2.b_2<Any?>,
    com.applovin.exoplayer2.g_2.a_2<com.applovin.exoplayer2.g_2>,
    com.applovin.exoplayer2.d.h_2.a_2,
    com.applovin.exoplayer2.e.l_2,
    com.applovin.exoplayer2.l.p_2.a_2<Any?>,
    VersionComponent.Extractor,
    Mapper.Stage.Function,
    Transform,
    xn,
    com.monetization.ads.exo.drm.m_2.c_2,
    HeightCalculatorFactory,
    ValuePredicate,
    ListPredicate {

    /**
     * Kinds 1, 2, 3, 4 and 9 have their own decoders, and every other kind, including 0, falls to
     * `o_2.b`.
     */
    override fun fromBundle(bundle: Bundle): com.applovin.exoplayer2.g_2 = when (this.kind) {
        1 -> ac.b(bundle)
        2 -> am.b(bundle)
        3 -> com.applovin.exoplayer2.b.d_2.b(bundle)
        4 -> ba.a_2.b(bundle)
        9 -> com.applovin.exoplayer2.h.a.a_2.b(bundle)
        else -> com.applovin.exoplayer2.o_2.b(bundle)
    }

    override fun a(uuid: UUID) = com.monetization.ads.exo.drm.n_2.d(uuid)

    /**
     * `kind` is ignored here, so every call builds a new `MaxHeightCalculator` from the given
     * arguments.
     */
    override fun create(
        parent: ViewGroup?,
        measurer: TabMeasurer,
        heightSource: TabHeightSource?
    ): FixedSizeLayout.HeightCalculator = MaxHeightCalculator(
        parent,
        measurer,
        heightSource
    )

    override fun a(o: Any?) {
        (o as com.monetization.ads.exo.drm.f_2.a_2).c()
    }

    /**
     * The instance passes itself as the first argument, so `B_2.a` receives this object with its
     * `kind`.
     */
    override fun a(
        uri: Uri,
        map: Map<String?, List<String?>>
    ) = com.applovin.exoplayer2.e.B_2.a(
        this,
        uri,
        map
    )

    override fun apply(t: Any) = com.google.firebase.messaging.z_2.a(t as CloudPayload)

    /**
     * `minSdkVersion` exists only from API 24. On older versions, or when `applicationInfo` is
     * null, the result is an empty string. For example, a min SDK of 21 yields "21".
     */
    override fun extract(context: Context) =
        context.applicationInfo?.let { info ->
            if (Build.VERSION.SDK_INT >= 24) info.minSdkVersion.toString() else ""
        } ?: ""

    /**
     * Kind 6 and kind 7 each have their own extractor set, and any other kind uses the default
     * set.
     */
    override fun createExtractors(): Array<com.applovin.exoplayer2.e.h_2> = when (this.kind) {
        6 -> d_2.i()
        7 -> com.applovin.exoplayer2.e.g.g_2.g()
        else -> com.applovin.exoplayer2.e.i.c_2.b()
    }

    /**
     * Kind 22 accepts only a strictly positive Double, so 0.0 fails. Kind 27 accepts a Double in
     * [0, 1] inclusive, so 1.0 passes and 1.5 fails. Every other kind, listed or not, accepts a
     * Long that is zero or more.
     */
    override fun test(value: Any?) = when (this.kind) {
        18 -> {
            // This bare cast only smart-casts `value` for the comparison below, and it throws if
            // `value` is null or of another type.
            value as Long
            value >= 0
        }

        19 -> {
            value as Long
            value >= 0
        }

        20 -> {
            value as Long
            value >= 0
        }

        21 -> {
            value as Long
            value >= 0
        }

        22 -> {
            value as Double
            value > 0
        }

        23 -> {
            value as Long
            value >= 0
        }

        24 -> {
            value as Long
            value >= 0
        }

        27 -> {
            value as Double
            value >= 0 && value <= 1
        }

        28 -> {
            value as Long
            value >= 0
        }

        else -> {
            value as Long
            value >= 0
        }
    }

    override fun invoke(o: Any?) {
        (o as an.b_2).b()
    }

    override operator fun invoke(
        listener: Any?,
        flags: com.applovin.exoplayer2.l.m_2
    ) {
        // The listener is cast to `b_2`, and the flags are forwarded unchanged.
        a_2.i0(listener as b_2, flags)
    }

    /**
     * Every kind accepts only lists with at least one element, so an empty list always fails.
     */
    override fun isValid(list: List<*>) = when (this.kind) {
        25 -> list.size >= 1
        else -> list.size >= 1
    }

    /**
     * `kind` is ignored here, and every instance forwards to `G_2.a()`.
     */
    override fun release() = com.applovin.exoplayer2.d.G_2.a()

}
