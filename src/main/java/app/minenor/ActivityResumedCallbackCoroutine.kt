/*
 * Waits for the ad format to become ready, then acts only when the resumed activity matters. If a
 * native ad is loaded and the activity is the configured main activity class, it stops listening
 * for lifecycle events, clears the exit ad and shows an ad once the activity is resumed.
 */
package app.minenor

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.telriro.premiumhelper.PremiumHelper

internal class ActivityResumedCallbackCoroutine(private val mineNor: MineNor, private val activity: Activity) {

    suspend fun run() {
        mineNor.getAdFormat().awaitReady()
        if (mineNor.isNativeAdLoaded()) {
            val activityClazz = activity::class.java
            val mainActivityClazz = PremiumHelper.getInstance().configuration.appConfig.mainActivityClass
            if (activityClazz == mainActivityClazz) {
                mineNor.getApplication().unregisterActivityLifecycleCallbacks(mineNor.getActivityLifecycleCallback())
                mineNor.clearExitAd()
                // Activities that are not LifecycleOwners get no ad, but the lifecycle callback
                // stays unregistered.
                if (activity is LifecycleOwner) {
                    activity.lifecycleScope.launchWhenResumed {
                        mineNor.showAdWhenResumed(activity, false)
                    }
                }
            }
        } else {
            // With no native ad loaded, this stops listening for lifecycle events without showing
            // anything.
            mineNor.getApplication().unregisterActivityLifecycleCallbacks(mineNor.getActivityLifecycleCallback())
        }
    }


}
