/*
 * Chooses the AdProvider for the configured ad network: ADMOB yields an AdUnitIds instance and
 * APPLOVIN an AdTextProvider.
 */
package app.ads.shimmer

import app.ads.AdUnitIds

import config.Configuration

import com.telriro.ads.AdProvider

object AdProviderFactory {

    fun create(configuration: Configuration): AdProvider {
        return when (configuration.get(Configuration.AD_NETWORK)) {
            Configuration.AdNetwork.ADMOB -> AdUnitIds()
            Configuration.AdNetwork.APPLOVIN -> ads.applovin.AdTextProvider()
        }
    }
}
