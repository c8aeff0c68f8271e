/*
 * For each true from initCompleteFlow, loads consent, then preloads interstitial ads.
 */
package com.telriro.ads

import kotlinx.coroutines.flow.filter

internal suspend fun AdManager.`handleInitCompleteCoroutine`() {
    initCompleteFlow.filter { it }.collect {
        consentManager.load()
        interstitialAds.preload()
    }
}
