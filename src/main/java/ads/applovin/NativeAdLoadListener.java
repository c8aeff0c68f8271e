/*
 * Connects AppLovin MAX native ad callbacks to a suspended load request. Each of the load-failed
 * and loaded callbacks reports to the listener or the owner. It then completes the stored
 * continuation with a failure or with KotlinUnit.INSTANCE, but only while isActive() returns true.
 */
package ads.applovin;

import app.contracts.AbstractDecoder;

import base.KotlinUnit;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.telriro.ads.j_2$a;
import com.telriro.ads.j_2$b;
import com.telriro.premiumhelper.util.t_2;

import ads.ValueListener;
import coroutines.CancellableContinuation;
import coroutines.DefaultCancellableContinuation;

public final class NativeAdLoadListener extends MaxNativeAdListener {
    final CancellableContinuation<t_2<KotlinUnit>> continuation;
    final MaxNativeAdLoader loader;
    final AbstractDecoder listener;
    final AbstractDecoder owner;

    /**
     * The j_2$b owner and the j_2$a listener are held through their AbstractDecoder supertype, and
     * the continuation is the one the loading caller waits on.
     */
    NativeAdLoadListener(j_2$b owner, MaxNativeAdLoader loader, j_2$a listener, DefaultCancellableContinuation continuation) {
        this.owner = owner;
        this.loader = loader;
        this.listener = listener;
        this.continuation = continuation;
    }

    @Override
    public final void onNativeAdClicked(MaxAd maxAd) {
        this.owner.getClass();
        this.listener.getClass();
    }

    @Override
    public final void onNativeAdExpired(MaxAd maxAd) {
        this.owner.getClass();
    }

    @Override
    public final void onNativeAdLoadFailed(String str, MaxError maxError) {
        String message;
        this.owner.getClass();
        // A missing MaxError becomes code -1 with an empty message. The third argument is always
        // empty and the fourth is always null.
        ValueListener valueListener = new ValueListener(maxError != null ? maxError.getCode() : -1,
                (message = maxError != null ? maxError.getMessage() : null) == null ? "" : message, "", null);
        this.listener.setListener(valueListener);
        CancellableContinuation<t_2<KotlinUnit>> cancellableContinuation = this.continuation;
        // The continuation is resumed only while isActive() is true, so one that reports itself
        // inactive is not resumed.
        if (cancellableContinuation.isActive()) {
            cancellableContinuation.resumeWith(new t_2.b_2(new IllegalStateException(maxError != null ? maxError.getMessage() : null)));
        }
    }

    @Override
    public final void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd) {
        // The owner receives the loader and the ad before the waiting caller is resumed, so the ad
        // has been handed off by the time success is reported.
        this.owner.showNativeAd(this.loader, maxAd);
        this.listener.getClass();
        CancellableContinuation<t_2<KotlinUnit>> cancellableContinuation = this.continuation;
        if (cancellableContinuation.isActive()) {
            cancellableContinuation.resumeWith(new t_2.c_2<>(KotlinUnit.INSTANCE));
        }
    }
}
