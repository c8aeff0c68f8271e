// Stands in for Firebase Authentication's UserInfo (firebase-auth, not served): accounts here are all "password" ones.
package com.google.firebase.auth;

public interface UserInfo {
    String getProviderId();
}
