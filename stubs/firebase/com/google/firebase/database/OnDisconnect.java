// Stand-in for the Firebase Realtime Database SDK's OnDisconnect (firebase-database is not served): removeValue()
// only records the location (in Repo.ON_DISCONNECT; nothing runs it, as this client never "disconnects") and answers
// with an already successful Task.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class OnDisconnect {
    private final List<String> path;

    OnDisconnect(List<String> path) { this.path = path; }

    public Task<Void> removeValue() {
        synchronized (Repo.ON_DISCONNECT) { Repo.ON_DISCONNECT.add(path); }
        return Tasks.forResult(null);
    }
}
