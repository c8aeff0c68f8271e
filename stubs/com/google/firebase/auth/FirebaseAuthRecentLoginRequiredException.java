// Stands in for Firebase Authentication's FirebaseAuthRecentLoginRequiredException (firebase-auth, not served): never raised here, as nothing asks for a recent sign-in.
package com.google.firebase.auth;

public class FirebaseAuthRecentLoginRequiredException extends FirebaseAuthInvalidUserException {
    public FirebaseAuthRecentLoginRequiredException(String errorCode, String message) {
        super(errorCode, message);
    }
}
