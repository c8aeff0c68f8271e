/*
 * Handles a consent result by passing it to Vungle's privacy settings and then reloading consent
 * on the main thread. onComplete is called synchronously, so it runs before the launched block,
 * which Dispatchers.Main posts to run later.
 */
package com.telriro.ads

import com.vungle.ads.VunglePrivacySettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ConsentStatusCallback(
    private val onComplete: () -> Unit,
    private val adManager: AdManager,
) : (ConsentManager.ConsentStatus) -> Unit {
    override fun invoke(status: ConsentManager.ConsentStatus) {
        CoroutineScope(Dispatchers.Main).launch {
            // Any result other than RESULT_OK is reported to Vungle as false.
            val isConsentDetermined = status.result == ConsentManager.ConsentResult.RESULT_OK
            VunglePrivacySettings.setGDPRStatus(isConsentDetermined, null)
            adManager.loadConsent()
        }
        onComplete()
    }
}
