// Stands in for Firebase Authentication's FirebaseUser (firebase-auth, not served): a view of an account kept
// by FirebaseAuth; getters read the stored account, so changes show at once.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;

    FirebaseUser(FirebaseAuth auth, String uid) {
        this.auth = auth;
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return field("email");
    }

    public String getDisplayName() {
        return field("name");
    }

    public Uri getPhotoUrl() {
        String photo = field("photo");
        return photo == null ? null : Uri.parse(photo);
    }

    /** No verification mail is sent, so no address gets verified. */
    public boolean isEmailVerified() {
        return false;
    }

    public FirebaseUserMetadata getMetadata() {
        long lastSignIn = auth.account(uid).optLong("lastSignIn");
        return () -> lastSignIn;
    }

    public List<? extends UserInfo> getProviderData() {
        return Collections.singletonList((UserInfo) () -> "password");
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        try {
            if (!uid.equals(auth.check(credential))) {
                throw new FirebaseAuthInvalidCredentialsException("ERROR_USER_MISMATCH", "The credential is another user's.");
            }
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
        auth.set(uid, "lastSignIn", System.currentTimeMillis());
        return Tasks.forResult(null);
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        // A null name or photo leaves the stored value as it is, so neither can be cleared here.
        // In Firebase, setting null on the builder removes the field.
        if (request.displayName != null) auth.set(uid, "name", request.displayName);
        if (request.photoUri != null) auth.set(uid, "photo", request.photoUri.toString());
        return Tasks.forResult(null);
    }

    public Task<Void> sendEmailVerification() {
        return Tasks.forResult(null);
    }

    /**
     * No recent sign-in is required and no email format is checked, unlike Firebase, which can
     * fail here with FirebaseAuthRecentLoginRequiredException.
     */
    public Task<Void> updateEmail(String email) {
        String owner = auth.find(email);
        if (owner != null && !owner.equals(uid)) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The email address is already in use by another account."));
        }
        auth.set(uid, "email", email);
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        auth.update(uid, null);
        return Tasks.forResult(null);
    }

    private String field(String name) {
        JSONObject account = auth.account(uid);
        return account.has(name) ? account.optString(name) : null;
    }
}
