// Stands in for Firebase Authentication's AuthCredential (firebase-auth, not served): made by
// EmailAuthProvider or GoogleAuthProvider.
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String email;
    final String secret;

    AuthCredential(String provider, String email, String secret) {
        this.provider = provider;
        this.email = email;
        this.secret = secret;
    }
}
