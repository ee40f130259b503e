// Stand-in for the Firebase Realtime Database SDK's DatabaseReference (firebase-database is not served): a location
// (a Query without ordering) that can be written. Writes go to the REST server in call order on one background
// thread (PUT for setValue, PATCH for updateChildren, DELETE for removeValue / setValue(null)); the returned Task
// completes on Android's main thread once the server has answered.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(List<String> path) { super(path); }

    /** A descendant location; the argument may hold several segments ("a/b/c"). */
    public DatabaseReference child(String pathString) {
        if (pathString == null) throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        List<String> p = new ArrayList<>(path);
        p.addAll(Repo.split(pathString, true));
        return new DatabaseReference(p);
    }

    /** A child from a stored key (no validation: the server may hold keys this client could not write). */
    DatabaseReference childKey(String key) {
        List<String> p = new ArrayList<>(path);
        p.add(key);
        return new DatabaseReference(p);
    }

    /** A child with a new client-side push id (chronological, unique); nothing is written. */
    public DatabaseReference push() { return child(Repo.pushId()); }

    public String getKey() { return path.isEmpty() ? null : path.get(path.size() - 1); }

    public Task<Void> setValue(Object value) {
        Object plain = CustomClassMapper.serialize(value);
        return plain == null ? Repo.write("DELETE", path, null) : Repo.write("PUT", path, plain);
    }

    /** Multi-location update: keys may be paths ("a/b/c") relative to this location; a null value deletes. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        if (update == null) throw new NullPointerException("Can't pass null for argument 'update' in updateChildren()");
        Map<String, Object> body = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet())
            body.put(Repo.join(Repo.split(e.getKey(), true)), CustomClassMapper.serialize(e.getValue()));
        if (body.isEmpty()) return com.google.android.gms.tasks.Tasks.forResult(null);
        return Repo.write("PATCH", path, body);
    }

    public Task<Void> removeValue() { return Repo.write("DELETE", path, null); }

    public OnDisconnect onDisconnect() { return new OnDisconnect(); }
}
