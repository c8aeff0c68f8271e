// Stands in for Firebase Storage's StorageMetadata (firebase-storage, not served): callers only ask whether
// getMetadata() succeeds, that is, whether the object exists.
package com.google.firebase.storage;

public class StorageMetadata {
    StorageMetadata() {
    }
}
