/*
 * Reacts to a failed UMP consent-information update by logging the error code and message, storing
 * a ConsentError on the shared result callback, and delivering that callback through
 * ConsentManager. It then clears the manager's in-progress flag, notifies that the request
 * finished and finally runs the optional completion function.
 */
package com.telriro.ads;

import androidx.activity.Q_2;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import kotlin.jvm.functions.Function0;

import logging.AppLog;

public final class ConsentInfoFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final ConsentManager.ConsentResultCallback resultCallback;

    public final ConsentManager consentManager;

    public final Function0 onComplete;

    public ConsentInfoFailureListener(ConsentManager.ConsentResultCallback consentResultCallback, ConsentManager consentManager, Function0 function0) {
        this.resultCallback = consentResultCallback;
        this.consentManager = consentManager;
        this.onComplete = function0;
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener
    public final void onConsentInfoUpdateFailure(FormError formError) {
        AppLog.tag("s").error(Q_2.d("Consent info request error: ", formError.getErrorCode(), " -  ", formError.getMessage()));
        // The SDK message becomes the error text, and the original FormError travels with it.
        ConsentManager.ConsentError consentError = new ConsentManager.ConsentError(formError.getMessage(), formError);
        ConsentManager.ConsentResultCallback callback = this.resultCallback;
        // The error must be set before sendResult below, which is handed this same callback
        // object.
        callback.setError(consentError);
        ConsentManager consent = this.consentManager;
        ConsentManager.sendResult(callback, consent);
        ConsentManager.setInProgress(consent, false);
        ConsentManager.notifyFinished(consent);
        Function0 function0 = this.onComplete;
        // onComplete may be null; then the failure path ends after the manager notification.
        if (function0 != null) {
            function0.invoke();
        }
    }
}
