// Stands in for Firebase Authentication's FirebaseAuthInvalidCredentialsException (firebase-auth, not served): a wrong password or a refused credential.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String message) {
        super(errorCode, message);
    }
}
