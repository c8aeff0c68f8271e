package ads.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader

/**
 * This class serves as a holder for native ad loader and ad objects.
 */
data class AppLovinNativeAdWrapper(val adLoader: MaxNativeAdLoader, val nativeAd: MaxAd)
