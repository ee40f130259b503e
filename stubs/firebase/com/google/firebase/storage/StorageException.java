// Stand-in for the Firebase Storage SDK's StorageException (firebase-storage is not served): why an upload or a
// download-URL request failed (a message, and the underlying exception if any).
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

public class StorageException extends FirebaseException {

    StorageException(String message, Throwable cause) { super(message, cause); }

    static StorageException from(Exception e) {
        if (e instanceof StorageException) return (StorageException) e;
        return new StorageException("An unknown error occurred, please check the HTTP result code and inner exception for server response.", e);
    }

    static StorageException http(int code, String body) {
        return new StorageException(code == 404 ? "Object does not exist at location." : "HTTP " + code + ": " + body, null);
    }
}
