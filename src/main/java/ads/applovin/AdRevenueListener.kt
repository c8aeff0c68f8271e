/*
 * Reacts to AppLovin revenue callbacks by reporting each paid ad's revenue to PremiumHelper
 * analytics, and for non-premium users also recording a native ad format event.
 */
package ads.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.telriro.ads.AdFormat
import com.telriro.ads.AppLovinLoadFailureListener
import com.telriro.premiumhelper.Analytics
import com.telriro.premiumhelper.PremiumHelper
import extensions.applicationContext

internal class AdRevenueListener(
    private val isPremium: Boolean,
    private val callback: AppLovinLoadFailureListener
) : MaxAdRevenueListener {
    /**
     * Revenue is tracked on every callback whatever isPremium is; only the format event is gated.
     */
    override fun onAdRevenuePaid(ad: MaxAd) {
        // Track ad format
        if (!isPremium) {
            Analytics.trackAdFormat(
                PremiumHelper.Companion.applicationContext(),
                AdFormat.AdFormatType.NATIVE
            )
        }

        // Dispatch revenue to Premium Helper
        PremiumHelper.Companion.getInstance().analytics.trackRevenue(
            toRevenueBundle(ad)
        )
    }
}
