// Stands in for Firebase Authentication's GoogleAuthProvider (firebase-auth, not served): its credentials
// are refused by FirebaseAuth, as Google sign-in is not available here.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential("google.com", null, idToken);
    }
}
