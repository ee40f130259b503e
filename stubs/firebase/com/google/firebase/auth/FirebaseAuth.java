// Stand-in for the Firebase Authentication SDK's FirebaseAuth (firebase-auth is not served): the app only obtains
// the instance (and injects it); this stand-in has no sign-in service, so nobody is ever signed in.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() { }

    public static FirebaseAuth getInstance() { return INSTANCE; }
}
