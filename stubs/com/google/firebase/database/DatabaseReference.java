// Stands in for Firebase Realtime Database's DatabaseReference (firebase-database, not served); see FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path, null, false, 0);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(db, FirebaseDatabase.join(this.path, path));
    }

    public String getKey() {
        return keyOf(path);
    }

    /** Stores value now; the task is already complete when returned. */
    public Task<Void> setValue(Object value) {
        try {
            db.write(path, FirebaseDatabase.toJson(value));
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }
}
