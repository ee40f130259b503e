// Stand-in for the Firebase Storage SDK's StorageException (firebase-storage is not served): why an upload or a
// download-URL request failed (error code, HTTP status).
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

public class StorageException extends FirebaseException {
    public static final int ERROR_UNKNOWN = -13000, ERROR_OBJECT_NOT_FOUND = -13010, ERROR_NOT_AUTHENTICATED = -13020,
            ERROR_NOT_AUTHORIZED = -13021, ERROR_RETRY_LIMIT_EXCEEDED = -13030;
    private final int errorCode, httpResultCode;

    StorageException(int errorCode, int httpResultCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.httpResultCode = httpResultCode;
    }

    static StorageException from(Exception e) {
        if (e instanceof StorageException) return (StorageException) e;
        return new StorageException(e instanceof java.io.IOException ? ERROR_RETRY_LIMIT_EXCEEDED : ERROR_UNKNOWN, 0,
                "An unknown error occurred, please check the HTTP result code and inner exception for server response.", e);
    }

    static StorageException http(int code, String body) {
        int ec = code == 404 ? ERROR_OBJECT_NOT_FOUND : code == 401 ? ERROR_NOT_AUTHENTICATED : code == 403 ? ERROR_NOT_AUTHORIZED : ERROR_UNKNOWN;
        return new StorageException(ec, code, code == 404 ? "Object does not exist at location." : "HTTP " + code + ": " + body, null);
    }

    public int getErrorCode() { return errorCode; }

    public int getHttpResultCode() { return httpResultCode; }

    public boolean getIsRecoverableException() { return errorCode == ERROR_RETRY_LIMIT_EXCEEDED; }
}
