// Stand-in for the Firebase Realtime Database SDK's Query (firebase-database is not served): an immutable location
// plus ordering (key, value, child, or the default priority/key order), range filters and a limit. Queries are
// evaluated client-side over the location's whole data, with Firebase's ordering rules; listeners go through Repo.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    static final int BY_PRIORITY = 0, BY_KEY = 1, BY_VALUE = 2, BY_CHILD = 3;
    private static final Object NONE = new Object();
    final List<String> path;
    private final int orderBy;
    private final String orderChild;
    private final Object start, end;           // NONE = no bound
    private final int limit;                   // -1 = none
    private final boolean fromLast;

    Query(List<String> path) { this(path, BY_PRIORITY, null, NONE, NONE, -1, false); }

    private Query(List<String> path, int orderBy, String orderChild, Object start, Object end, int limit, boolean fromLast) {
        this.path = path; this.orderBy = orderBy; this.orderChild = orderChild;
        this.start = start; this.end = end; this.limit = limit; this.fromLast = fromLast;
    }

    public DatabaseReference getRef() { return new DatabaseReference(path); }

    public Query orderByKey() { return order(BY_KEY, null); }

    public Query orderByValue() { return order(BY_VALUE, null); }

    public Query orderByChild(String child) {
        if (child == null) throw new NullPointerException("Key can't be null");
        return order(BY_CHILD, Repo.join(Repo.split(child, true)));
    }

    private Query order(int by, String child) {
        if (orderBy != BY_PRIORITY) throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
        Query q = new Query(path, by, child, start, end, limit, fromLast);
        q.checkBounds();
        return q;
    }

    public Query endAt(String value) { return range(start, value); }

    public Query equalTo(String value) { return equal(value); }

    public Query equalTo(boolean value) { return equal(value); }

    private Query equal(Object v) {
        if (end != NONE) throw new IllegalArgumentException("Can't call equalTo() and endAt() combined");
        return range(v, v);
    }

    private Query range(Object s, Object e) {
        // The "twice" check compares bounds by identity, so endAt with the very String object that
        // is already the end bound (from an earlier endAt or equalTo) passes here and keeps the
        // same range; the Firebase SDK throws whenever an end bound is already set.
        if (e != NONE && end != NONE && e != end) throw new IllegalArgumentException("Can't call endAt() or equalTo() twice");
        Query q = new Query(path, orderBy, orderChild, s, e, limit, fromLast);
        q.checkBounds();
        return q;
    }

    private void checkBounds() {
        if (orderBy == BY_KEY && ((start != NONE && !(start instanceof String)) || (end != NONE && !(end instanceof String))))
            throw new IllegalArgumentException("You must use endAt(String value) or equalTo(String value) in combination with orderByKey()");
    }

    public Query limitToLast(int n) {
        if (n <= 0) throw new IllegalArgumentException("Limit must be a positive integer!");
        if (limit >= 0) throw new IllegalArgumentException("Can't call limitToLast on query with previously set limit!");
        return new Query(path, orderBy, orderChild, start, end, n, true);
    }

    /** No-op: every listener here streams from the server anyway. */
    public void keepSynced(boolean keepSynced) { }

    public void addListenerForSingleValueEvent(ValueEventListener listener) { Repo.readOnce(this, nonNull(listener)); }

    public ValueEventListener addValueEventListener(ValueEventListener listener) { Repo.listen(this, nonNull(listener)); return listener; }

    public ChildEventListener addChildEventListener(ChildEventListener listener) { Repo.listen(this, nonNull(listener)); return listener; }

    public void removeEventListener(ValueEventListener listener) { Repo.unlisten(this, nonNull(listener)); }

    public void removeEventListener(ChildEventListener listener) { Repo.unlisten(this, nonNull(listener)); }

    private static <T> T nonNull(T listener) {
        if (listener == null) throw new NullPointerException("listener must not be null");
        return listener;
    }

    // ------------------------------------------------------------------ evaluation (package-private)

    boolean isDefault() { return orderBy == BY_PRIORITY && orderChild == null && start == NONE && end == NONE && limit < 0; }

    /** Identity of the query for removeEventListener. */
    String spec() { return Repo.join(path) + "|" + orderBy + "|" + orderChild + "|" + str(start) + "|" + str(end) + "|" + limit + fromLast; }

    private static String str(Object o) { return o == NONE ? "-" : o.getClass().getSimpleName() + ":" + o; }

    /** The query's result over the location's plain data: a map in query order (null when empty), or the leaf value. */
    Object evaluate(Object data) {
        boolean filtered = start != NONE || end != NONE || limit >= 0;
        if (!(data instanceof Map)) return filtered ? null : data;
        @SuppressWarnings("unchecked") Map<String, Object> map = (Map<String, Object>) data;
        if (!filtered && (orderBy == BY_KEY || orderBy == BY_PRIORITY)) return data;     // already in key order
        List<Map.Entry<String, Object>> es = new ArrayList<>(map.entrySet());
        if (orderBy == BY_VALUE || orderBy == BY_CHILD)    // stable sort: ties keep key order
            Collections.sort(es, new Comparator<Map.Entry<String, Object>>() {
                public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                    return Repo.compareValues(sortValue(a.getValue()), sortValue(b.getValue()));
                }
            });
        List<Map.Entry<String, Object>> keep = new ArrayList<>();
        for (Map.Entry<String, Object> e : es)
            if ((start == NONE || bound(e, start) >= 0) && (end == NONE || bound(e, end) <= 0)) keep.add(e);
        if (limit >= 0 && keep.size() > limit)
            keep = fromLast ? keep.subList(keep.size() - limit, keep.size()) : keep.subList(0, limit);
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : keep) out.put(e.getKey(), e.getValue());
        return out.isEmpty() ? null : out;
    }

    private int bound(Map.Entry<String, Object> e, Object b) {
        return orderBy == BY_KEY ? Repo.KEYS.compare(e.getKey(), (String) b) : Repo.compareValues(sortValue(e.getValue()), b);
    }

    /** The value a child is ordered by (null for the default priority order: this stand-in has no priorities). */
    Object sortValue(Object child) {
        if (orderBy == BY_VALUE) return child;
        if (orderBy != BY_CHILD) return null;
        Object cur = child;
        for (String s : Repo.split(orderChild, false)) cur = cur instanceof Map ? ((Map<?, ?>) cur).get(s) : null;
        return cur;
    }
}
