// Stands in for Firebase Authentication's FirebaseAuthInvalidUserException (firebase-auth, not served): an email with no account here.
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    public FirebaseAuthInvalidUserException(String errorCode, String message) {
        super(errorCode, message);
    }
}
