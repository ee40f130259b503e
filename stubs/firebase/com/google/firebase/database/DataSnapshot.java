// Stand-in for the Firebase Realtime Database SDK's DataSnapshot (firebase-database is not served): an immutable
// copy of the data at a location or query. getValue() gives plain Java values (Map<String,Object>, List for
// index-like keys, Long, Double, Boolean, String); getValue(Class) maps them like the SDK's bean mapper
// (CustomClassMapper); getChildren() iterates in the query's order.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object node;      // plain tree: Map (in query / key order), Long, Double, Boolean, String or null

    DataSnapshot(DatabaseReference ref, Object node) { this.ref = ref; this.node = node; }

    public String getKey() { return ref.getKey(); }

    public boolean exists() { return node != null; }

    public Object getValue() { return Repo.export(node); }

    public <T> T getValue(Class<T> valueType) { return CustomClassMapper.convert(getValue(), valueType); }

    public DataSnapshot child(String path) {
        Object cur = node;
        for (String s : Repo.split(path, true)) cur = cur instanceof Map ? ((Map<?, ?>) cur).get(s) : null;
        return new DataSnapshot(ref.child(path), cur);
    }

    public boolean hasChild(String path) { return child(path).exists(); }

    public long getChildrenCount() { return node instanceof Map ? ((Map<?, ?>) node).size() : 0; }

    public Iterable<DataSnapshot> getChildren() {
        if (!(node instanceof Map)) return Collections.emptyList();
        List<DataSnapshot> out = new ArrayList<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet())
            out.add(new DataSnapshot(ref.childKey((String) e.getKey()), e.getValue()));
        return out;
    }

    @Override public String toString() { return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }"; }
}
