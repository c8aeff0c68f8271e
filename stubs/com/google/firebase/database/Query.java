// Stands in for Firebase Realtime Database's Query (firebase-database, not served); see FirebaseDatabase.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Query {
    final FirebaseDatabase db;
    final String path;
    private final String start;
    private final boolean startInclusive;
    private final int limit;

    Query(FirebaseDatabase db, String path, String start, boolean startInclusive, int limit) {
        this.db = db;
        this.path = path;
        this.start = start;
        this.startInclusive = startInclusive;
        this.limit = limit;
    }

    /** Children always come in key order here. */
    public Query orderByKey() {
        return this;
    }

    /**
     * Firebase throws IllegalArgumentException when limitToFirst gets a limit that is not
     * positive; this stub accepts any value, and snapshot() then treats zero or less as no limit.
     */
    public Query limitToFirst(int limit) {
        return new Query(db, path, start, startInclusive, limit);
    }

    public Query startAt(String key) {
        return new Query(db, path, key, true, limit);
    }

    public Query startAfter(String key) {
        return new Query(db, path, key, false, limit);
    }

    /** Reads the data when the main looper runs the posted call, and hands it to the listener. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DataSnapshot snapshot;
            try {
                snapshot = snapshot();
            } catch (RuntimeException | JSONException e) {
                listener.onCancelled(new DatabaseError(String.valueOf(e.getMessage())));
                return;
            }
            listener.onDataChange(snapshot);
        });
    }

    private DataSnapshot snapshot() throws JSONException {
        Object node = db.read(path);
        if (node instanceof JSONObject && (start != null || limit > 0)) {
            JSONObject all = (JSONObject) node;
            JSONObject page = new JSONObject();
            for (String k : DataSnapshot.sortedKeys(all)) {
                int c = start == null ? 1 : DataSnapshot.compareKeys(k, start);
                if ((c > 0 || c == 0 && startInclusive) && (limit <= 0 || page.length() < limit)) page.put(k, all.get(k));
            }
            node = page.length() == 0 ? null : page;
        }
        return new DataSnapshot(keyOf(path), node);
    }

    static String keyOf(String path) {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }
}
