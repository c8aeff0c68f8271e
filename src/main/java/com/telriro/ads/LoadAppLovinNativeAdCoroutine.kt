/*
 * Resumes a continuation with either an AppLovin native ad or a Failure, so the coroutine
 * suspended on it gets exactly one Result. Under ADMOB it fails at once. Under APPLOVIN a
 * NativeAdLoader loads the unit, and two separate listeners report the error and the success.
 */
package com.telriro.ads

import ads.AdLoadError
import ads.applovin.AppLovinNativeAdWrapper
import ads.applovin.NativeAdLoader
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.telriro.premiumhelper.util.Result
import config.AdsConfig.AdNetwork
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import listeners.NativeAdListener

internal suspend fun AdManager.`loadAppLovinNativeAdCoroutine`(
    adUnitId: String,
    showOnLoad: Boolean,
    it: CancellableContinuation<Result<AppLovinNativeAdWrapper>>
) {
    when(adNetwork) {
        AdNetwork.ADMOB -> {
            it.resume(
                Result.Failure(
                    IllegalStateException(
                        "This function is used to load AppLovin native apps only. " +
                        "For AdMob use loadAndGetNativeAd()"
                    )
                )
            )
        }

        AdNetwork.APPLOVIN -> {
            // An empty unit id fails before any loader is created. The return ends the function
            // right after resuming.
            if (adUnitId.isEmpty()) {
                return it.resume(Result.Failure(IllegalStateException("No ad unitId defined")))
            }
            // showOnLoad is passed to the loader unchanged.
            val nativeAd = NativeAdLoader(adUnitId)
            val ctx = application
            nativeAd.loadNativeAd(ctx, object : NativeAdListener() {
                override fun onAdFailedToLoad(error: AdLoadError) {
                    it.resume(Result.Failure(IllegalStateException(error.message)))
                }
            }, object : NativeAdListener() {
                override fun onNativeAdLoaded(loader: MaxNativeAdLoader, ad: MaxAd?) {
                    // isActive turns false once the continuation is cancelled or already resumed,
                    // for example after a failure, so no second resume happens here.
                    if (it.isActive) {
                        if (ad == null) {
                            it.resume(Result.Failure(IllegalStateException("The ad is empty")))
                        } else {
                            // The wrapper keeps the loader together with the loaded ad.
                            it.resume(Result.Success(AppLovinNativeAdWrapper(loader, ad)))
                        }
                    }
                }
            }, showOnLoad)
        }
    }
}
