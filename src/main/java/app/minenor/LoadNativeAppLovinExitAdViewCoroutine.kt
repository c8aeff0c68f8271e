/*
 * Loads a native AppLovin exit ad and hands the result to a waiting continuation: a populated view
 * on success, null on failure. On success, a MaxNativeAdView is built on the main thread from a
 * binder that maps the layout's view IDs to the ad parts. The loaded ad is then rendered into that
 * view before the continuation resumes with it.
 */
package app.minenor

import android.content.Context
import android.view.View
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.telriro.premiumhelper.util.Result
import com.telriro.premiumhelper.util.error
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

internal class LoadNativeAppLovinExitAdViewCoroutine(private val mineNor: MineNor, private val viewContinuation: CancellableContinuation<View?>, private val appContext: Context) {

    suspend fun run() {
        val result = mineNor.getAdFormat().loadNativeAd(null, true)
        if (result is Result.Success) {
            // If the waiting caller is no longer active by the time loading finishes, this returns
            // before any view is built or rendered.
            if (!viewContinuation.isActive) return
            // The native ad view has to be created on the main thread
            val view = withContext(Dispatchers.Main) {
                val binder =
                    MaxNativeAdViewBinder.Builder(R.layout.applovin_native_ad).setTitleTextViewId(R.id.title_text_view)
                        .setBodyTextViewId(R.id.body_text_view).setAdvertiserTextViewId(R.id.advertiser_text_view)
                        .setIconImageViewId(R.id.icon_image_view).setMediaContentViewGroupId(R.id.media_view_container)
                        .setOptionsContentViewGroupId(R.id.options_view)
                        .setCallToActionButtonId(R.id.cta_button).build()
                MaxNativeAdView(binder, appContext)
            }
            // Fills the bound title, body, icon, media and button views with the loaded ad's
            // content.
            result.value.adLoader.render(view, result.value.nativeAd)
            viewContinuation.resume(view)
        } else {
            mineNor.logger.error("AppLovin exit ad failed to load. Error: ${result.error}")
            // Null tells the caller that no exit ad is available, and the check skips a caller
            // that has already gone away.
            if (viewContinuation.isActive) {
                viewContinuation.resume(null)
            }
        }
    }

}
