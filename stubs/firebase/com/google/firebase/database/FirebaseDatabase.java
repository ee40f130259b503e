// Stand-in for the Firebase Realtime Database SDK's FirebaseDatabase (firebase-database is not served): the entry
// point. Every reference talks to the REST form of the database whose root URL is read, at each request, from the
// system property "datingapps.firebase.db" (default "https://datingapps-db.example/"; for the local stub server
// "http://127.0.0.1:PORT/db/"); requests go to <root><path>.json. See Repo for threading and timing.
package com.google.firebase.database;

import java.util.ArrayList;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() { }

    public static FirebaseDatabase getInstance() { return INSTANCE; }

    public DatabaseReference getReference() { return new DatabaseReference(new ArrayList<String>()); }

    /** No-op: this stand-in keeps no disk cache. */
    public void setPersistenceEnabled(boolean enabled) { }
}
