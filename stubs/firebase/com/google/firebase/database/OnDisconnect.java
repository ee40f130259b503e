// Stand-in for the Firebase Realtime Database SDK's OnDisconnect (firebase-database is not served): removeValue()
// does nothing (this client never "disconnects") and answers with an already successful Task.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class OnDisconnect {
    OnDisconnect() { }

    public Task<Void> removeValue() { return Tasks.forResult(null); }
}
