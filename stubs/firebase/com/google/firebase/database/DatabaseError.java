// Stand-in for the Firebase Realtime Database SDK's DatabaseError (firebase-database is not served): the error given
// to onCancelled (a listen the server cancelled, or a request that failed) and behind failed write Tasks.
package com.google.firebase.database;

public class DatabaseError {
    public static final int OPERATION_FAILED = -2, PERMISSION_DENIED = -3, DISCONNECTED = -4, EXPIRED_TOKEN = -6,
            USER_CODE_EXCEPTION = -11, NETWORK_ERROR = -24, UNKNOWN_ERROR = -999;

    private final int code;
    private final String message, details;

    DatabaseError(int code, String message) { this(code, message, ""); }

    DatabaseError(int code, String message, String details) {
        this.code = code; this.message = message; this.details = details == null ? "" : details;
    }

    public static DatabaseError fromException(Throwable e) {
        return new DatabaseError(USER_CODE_EXCEPTION, "User code called from the Firebase Database runloop threw an exception:\n" + e, String.valueOf(e));
    }

    static DatabaseError network(Exception e) {
        return new DatabaseError(NETWORK_ERROR, "The operation could not be performed due to a network error", String.valueOf(e));
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public String getDetails() { return details; }

    public DatabaseException toException() { return new DatabaseException("Firebase Database error: " + message); }

    @Override public String toString() { return "DatabaseError: " + message; }
}
