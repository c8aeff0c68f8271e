/*
 * Loads one AppLovin native ad per call as a suspending operation: a MaxNativeAdLoader is created
 * for the stored ad unit, given a revenue listener and a native-ad listener, then started. Apart
 * from the catch block, nothing here resumes the coroutine; it stays suspended until the
 * continuation handed to NativeAdLoadListener is resumed, or until it is cancelled.
 */
package ads.applovin

import android.app.Application
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.telriro.ads.AppLovinAdLoadedListener
import com.telriro.ads.AppLovinLoadFailureListener
import com.telriro.premiumhelper.util.Result
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class NativeAdLoader(private val adUnitId: String){
    suspend fun loadNativeAd(application: Application, loadFailureListener: AppLovinLoadFailureListener, adLoadedListener: AppLovinAdLoadedListener,
                             isPremium: Boolean) =
        suspendCancellableCoroutine { continuation ->
            try {
                val nativeAdLoader = MaxNativeAdLoader(adUnitId, application)
                nativeAdLoader.setRevenueListener(AdRevenueListener(isPremium, loadFailureListener))

                nativeAdLoader.setNativeAdListener(
                    NativeAdLoadListener(
                        adLoadedListener,
                        nativeAdLoader,
                        loadFailureListener,
                        continuation
                    )
                )

                // Both listeners are attached before loading starts, so callbacks from this load
                // reach them.
                nativeAdLoader.loadAd()
            } catch (e: Exception) {
                // The isActive check avoids resuming a continuation that was already resumed,
                // since a second resume throws.
                if (continuation.isActive) {
                    continuation.resume(Result.Error(e))
                }
            }
        }
}
