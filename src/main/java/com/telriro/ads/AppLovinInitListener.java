/*
 * Bridges AppLovin SDK initialization into a suspended Kotlin coroutine: the SDK calls
 * onSdkInitialized, which logs through the logger obtained from the stored AdFormat and then
 * resumes the continuation it was built with.
 */
package com.telriro.ads;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

final class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {

    final AdFormat adsManager;

    final CancellableContinuation<Boolean> initContinuation;

    AppLovinInitListener(AdFormat adsManager, CancellableContinuationImpl continuation) {
        this.adsManager = adsManager;
        this.initContinuation = continuation;
    }

    @Override // com.applovin.sdk.AppLovinSdk.SdkInitializationListener
    public final void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        AdFormat.getLogger(this.adsManager).log("AppLovin onInitialization complete called");
        CancellableContinuation<Boolean> continuation = this.initContinuation;
        // Resume the waiting initialization only if it was not cancelled meanwhile
        if (continuation.isActive()) {
            // The configuration argument is never read, so any completed initialization reaches
            // the waiting caller as true.
            continuation.resumeWith(Boolean.TRUE);
        }
    }
}
