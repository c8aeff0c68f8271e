// Stands in for Firebase Storage's StorageException (firebase-storage, not served); see FirebaseStorage.
// Only the error code that callers test is kept.
package com.google.firebase.storage;

public class StorageException extends Exception {
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;

    private final int errorCode;

    StorageException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
