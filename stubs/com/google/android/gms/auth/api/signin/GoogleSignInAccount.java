// Stands in for Google Sign-In's GoogleSignInAccount (play-services-auth, not served): sign-in never
// succeeds here, so none is ever made.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private GoogleSignInAccount() {
    }

    public String getIdToken() {
        return null;
    }
}
