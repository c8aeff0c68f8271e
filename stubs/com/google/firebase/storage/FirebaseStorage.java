// Stands in for Firebase Storage (com.google.firebase:firebase-storage, not served): each object is a file
// under firebase-storage/ in the app's filesDir, at the object's path.
package com.google.firebase.storage;

import java.io.File;

import standin.StandIn;

public class FirebaseStorage {
    private final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static FirebaseStorage getInstance() {
        return new FirebaseStorage(new File(StandIn.context().getFilesDir(), "firebase-storage"));
    }

    public StorageReference getReference() {
        return new StorageReference(root, "");
    }
}
