// Stands in for Firebase Authentication's FirebaseAuthUserCollisionException (firebase-auth, not served): an email that another account has.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(String errorCode, String message) {
        super(errorCode, message);
    }
}
