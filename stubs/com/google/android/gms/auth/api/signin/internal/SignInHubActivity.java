// Stands in for Google Sign-In's sign-in screen (play-services-auth, not served): it closes at once with
// RESULT_CANCELED. The app's manifest must declare it (play-services-auth's own manifest would have).
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
