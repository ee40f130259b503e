// Stand-in for the Firebase Realtime Database SDK's DatabaseError (firebase-database is not served): the error given
// to onCancelled (a listen the server cancelled, or a request that failed) and behind failed write Tasks.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) { this.message = message; }

    public DatabaseException toException() { return new DatabaseException("Firebase Database error: " + message); }
}
