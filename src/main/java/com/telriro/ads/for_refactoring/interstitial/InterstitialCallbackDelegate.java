/*
 * Wraps a caller's AdCallback so InterstitialManager sees interstitial events before the caller
 * does. Loaded, showed, dismissed and closed each run the manager's matching static handler and
 * then forward to the wrapped callback, while impression is only logged before forwarding. The
 * activity is kept solely to pass to the manager when an ad is shown.
 */
package com.telriro.ads.for_refactoring.interstitial;

import android.app.Activity;

import com.telriro.premiumhelper.util.AdTimeoutPolicy;

import ads.AdCallback;
import ads.AdShowInfo;
import logging.AppLog;

public final class InterstitialCallbackDelegate extends AdCallback {

    final InterstitialManager interstitialManager;

    final AdCallback wrappedCallback;

    final Activity activity;

    /**
     * The boolean, timeout policy and long go unchanged to the AdCallback constructor.
     */
    InterstitialCallbackDelegate(InterstitialManager interstitialManager, AdCallback callback, Activity activity, boolean z, AdTimeoutPolicy adTimeoutPolicy, long j) {
        super(z, adTimeoutPolicy, j);
        this.interstitialManager = interstitialManager;
        this.wrappedCallback = callback;
        this.activity = activity;
    }

    @Override // ads.AdCallback
    public final void onAdLoaded() {
        InterstitialManager.handleAdLoaded(this.interstitialManager);
        this.wrappedCallback.onAdLoaded();
    }

    @Override // ads.AdCallback
    public final void onAdDismissed() {
        InterstitialManager.handleAdDismissed(this.interstitialManager);
        this.wrappedCallback.onAdDismissed();
    }

    @Override // ads.AdCallback
    public final void onAdShowed(AdShowInfo showInfo) {
        InterstitialManager.handleAdShowed(this.interstitialManager, this.activity, showInfo);
        this.wrappedCallback.onAdShowed(showInfo);
    }

    @Override // ads.AdCallback
    public final void onAdImpression() {
        // getClass() only dereferences the manager, so a null manager throws NullPointerException
        // here before logging.
        this.interstitialManager.getClass();
        AppLog.log("[InterstitialManager] onImpression");
        this.wrappedCallback.onAdImpression();
    }

    @Override // ads.AdCallback
    public final void onAdClosed() {
        InterstitialManager.handleAdClosed(this.interstitialManager);
        this.wrappedCallback.onAdClosed();
    }
}
