// Stand-in for the Firebase Realtime Database SDK's DatabaseException (firebase-database is not served): the
// unchecked exception for invalid arguments, mapping failures and DatabaseError.toException().
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) { super(message); }

    public DatabaseException(String message, Throwable cause) { super(message, cause); }
}
