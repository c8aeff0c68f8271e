/*
 * Resumes a continuation with either an AdMob NativeAd or a Failure that carries the loader's
 * error message. Under APPLOVIN it fails at once and points the caller to
 * loadAndGetAppLovinNativeAd.
 */
package com.telriro.ads

import admob.AdMobNativeAdLoader
import ads.AdLoadError
import com.google.android.gms.ads.nativead.NativeAd
import com.telriro.premiumhelper.util.Result
import config.AdsConfig.AdNetwork
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import listeners.NativeAdListener

internal suspend fun AdManager.`loadNativeAdCoroutine`(
    adUnitId: String,
    showOnLoad: Boolean,
    it: CancellableContinuation<Result<NativeAd>>
) {
    when(adNetwork) {
        AdNetwork.ADMOB -> {
            val nativeAd = AdMobNativeAdLoader(adUnitId)
            val ctx = application
            nativeAd.loadNativeAd(ctx, object : NativeAdListener() {
                override fun onAdFailedToLoad(error: AdLoadError) {
                    // The load error is wrapped in an IllegalStateException, and only its message
                    // is kept.
                    it.resume(Result.Failure(IllegalStateException(error.message)))
                }
            }, object : NativeAd.OnNativeAdLoadedListener {
                override fun onNativeAdLoaded(ad: NativeAd) {
                    // Success resumes only while the continuation is still active, so a load that
                    // arrives after cancellation is ignored.
                    if (it.isActive) {
                        it.resume(Result.Success(ad))
                    }
                }
            }, showOnLoad)
        }
        // AppLovin is rejected immediately, without creating a loader.
        AdNetwork.APPLOVIN -> {
            it.resume(
                Result.Failure(
                    IllegalStateException(
                        "This function is used to load AdMob native apps only. " +
                        "For AppLovin use loadAndGetAppLovinNativeAd()"
                    )
                )
            )
        }
    }
}
