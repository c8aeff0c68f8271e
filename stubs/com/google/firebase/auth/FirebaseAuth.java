// Stands in for Firebase Authentication (com.google.firebase:firebase-auth, not served): email accounts
// registered on this device, kept in the SharedPreferences file "firebase-auth" (password as a SHA-256 hash).
// No mail is sent and Google credentials are refused. Every task is already complete when returned.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.UUID;

import standin.StandIn;

public class FirebaseAuth {
    private final SharedPreferences prefs;

    private FirebaseAuth(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * A new object is made on each call, unlike Firebase, whose getInstance gives one shared
     * instance. All of these objects read the same preferences file, so their state still agrees.
     */
    public static FirebaseAuth getInstance() {
        return new FirebaseAuth(StandIn.context().getSharedPreferences("firebase-auth", Context.MODE_PRIVATE));
    }

    public FirebaseUser getCurrentUser() {
        String uid = prefs.getString("current", null);
        return uid != null && accounts().has(uid) ? new FirebaseUser(this, uid) : null;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return signInWithCredential(EmailAuthProvider.getCredential(email, password));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            return signIn(check(credential));
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * The email format and password strength are not checked, so an empty or short password is
     * stored. Firebase rejects a weak password with FirebaseAuthWeakPasswordException and a
     * malformed email with ERROR_INVALID_EMAIL.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (find(email) != null) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The email address is already in use by another account."));
        }
        String uid = UUID.randomUUID().toString().replace("-", "");
        try {
            update(uid, new JSONObject().put("email", email).put("password", hash(password))
                    .put("created", System.currentTimeMillis()));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
        return signIn(uid);
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        return find(email) != null ? Tasks.forResult(null) : Tasks.forException(noUser());
    }

    public void signOut() {
        prefs.edit().remove("current").commit();
    }

    private Task<AuthResult> signIn(String uid) {
        set(uid, "lastSignIn", System.currentTimeMillis());
        prefs.edit().putString("current", uid).commit();
        FirebaseUser user = new FirebaseUser(this, uid);
        return Tasks.forResult(() -> user);
    }

    /** The uid of the account that the credential opens. */
    String check(AuthCredential credential) throws FirebaseAuthException {
        if (!"password".equals(credential.provider)) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                    "Only email accounts of this device can sign in.");
        }
        String uid = find(credential.email);
        if (uid == null) throw noUser();
        if (!hash(credential.secret).equals(account(uid).optString("password"))) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid.");
        }
        return uid;
    }

    String find(String email) {
        JSONObject all = accounts();
        for (Iterator<String> it = all.keys(); it.hasNext(); ) {
            String uid = it.next();
            if (all.optJSONObject(uid).optString("email").equalsIgnoreCase(email)) return uid;
        }
        return null;
    }

    JSONObject account(String uid) {
        JSONObject a = accounts().optJSONObject(uid);
        return a != null ? a : new JSONObject();
    }

    void set(String uid, String field, Object value) {
        try {
            update(uid, account(uid).put(field, value));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Replaces the account's record, or removes the account when record is null. */
    void update(String uid, JSONObject record) {
        JSONObject all = accounts();
        try {
            if (record == null) all.remove(uid);
            else all.put(uid, record);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs.edit().putString("accounts", all.toString()).commit();
        if (record == null && uid.equals(prefs.getString("current", null))) signOut();
    }

    private JSONObject accounts() {
        try {
            return new JSONObject(prefs.getString("accounts", "{}"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static FirebaseAuthInvalidUserException noUser() {
        return new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no account with this email on this device.");
    }

    private static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            return new BigInteger(1, digest).toString(16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
