// Stand-in for the Firebase Realtime Database SDK's ValueEventListener (firebase-database is not served): receives
// the whole data of a location or query, on Android's main thread.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
