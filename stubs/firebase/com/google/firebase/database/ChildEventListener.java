// Stand-in for the Firebase Realtime Database SDK's ChildEventListener (firebase-database is not served): receives
// per-child changes of a location or query (previousChildName: the sibling before it in query order, or null), on
// Android's main thread.
package com.google.firebase.database;

public interface ChildEventListener {
    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
