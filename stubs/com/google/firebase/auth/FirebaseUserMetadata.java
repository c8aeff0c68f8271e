// Stands in for Firebase Authentication's FirebaseUserMetadata (firebase-auth, not served).
package com.google.firebase.auth;

public interface FirebaseUserMetadata {
    long getLastSignInTimestamp();
}
