// Part of the stand-in for the Firebase Realtime Database SDK (firebase-database is not served): the connection to
// the REST form of the database (the local stub server's /db/ route, or any server speaking the Firebase REST
// protocol), plus the data helpers (key order, value order, JSON <-> plain Java values, push ids).
//
// Threading and timing:
//  - the root URL is the system property "datingapps.firebase.db" (default "https://datingapps-db.example/"), read at
//    every request; requests go to <root><path>.json, path segments URL-encoded;
//  - writes and single-value reads run one at a time, in call order, on one background thread ("firebase-db"), so a
//    read sees this client's earlier writes; a write's Task completes on the main thread after the server's answer;
//  - each value / child listener owns a daemon thread with one Server-Sent-Events stream (Accept: text/event-stream)
//    opened after this client's earlier writes have been sent; it keeps a copy of the location's data, applies each
//    put / patch event, evaluates the query and posts the resulting callbacks to the main looper
//    (new Handler(Looper.getMainLooper())). A value listener is called first with the current data, then only when
//    the query's result changes; a child listener first gets every existing child as added (in query order), then
//    removed / added / moved / changed events from diffing the old and new results;
//  - there is no local event cache: changes made by this client are reported after the server round trip, like
//    anyone else's;
//  - a stream is not reopened: if the server cannot be reached, answers with an error, ends the stream or sends
//    "cancel", the listener gets onCancelled and is dropped. A failed single-value read calls onCancelled at once
//    (the real SDK would wait for a connection);
//  - removeEventListener stops the stream; callbacks already posted for that listener are skipped.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSource;

final class Repo {
    static final String DB_PROPERTY = "datingapps.firebase.db", DEFAULT_DB = "https://datingapps-db.example/";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final ExecutorService WORK = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "firebase-db");
        t.setDaemon(true);
        return t;
    });
    private static final List<Registration> REGS = new ArrayList<>();
    private static OkHttpClient http, stream;

    private Repo() { }

    // ------------------------------------------------------------------ HTTP

    static String root() {
        String r = System.getProperty(DB_PROPERTY, DEFAULT_DB);
        return r.endsWith("/") ? r : r + "/";
    }

    static String encode(List<String> path) {
        StringBuilder sb = new StringBuilder();
        try {
            for (String s : path) sb.append(sb.length() == 0 ? "" : "/").append(URLEncoder.encode(s, "UTF-8").replace("+", "%20"));
        } catch (java.io.UnsupportedEncodingException e) { throw new AssertionError(e); }
        return sb.toString();
    }

    private static synchronized OkHttpClient http(boolean streaming) {
        if (http == null) {
            http = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS).build();
            stream = http.newBuilder().readTimeout(0, TimeUnit.MILLISECONDS).build();
        }
        return streaming ? stream : http;
    }

    private static final class HttpStatus extends IOException {
        final int code;
        HttpStatus(int code, String body) { super("HTTP " + code + ": " + body); this.code = code; }
    }

    private static String request(String method, List<String> path, String json) throws IOException {
        Request req = new Request.Builder().url(root() + encode(path) + ".json")
                .method(method, json == null ? null : RequestBody.create(JSON, json)).build();
        try (Response r = http(false).newCall(req).execute()) {
            String text = r.body() == null ? "" : r.body().string();
            if (!r.isSuccessful()) throw new HttpStatus(r.code(), text);
            return text;
        }
    }

    private static DatabaseError error(Exception e) {
        if (e instanceof HttpStatus && (((HttpStatus) e).code == 401 || ((HttpStatus) e).code == 403))
            return new DatabaseError("Permission denied");
        if (e instanceof HttpStatus) return new DatabaseError("The server indicated that this operation failed");
        if (e instanceof IOException) return new DatabaseError("The operation could not be performed due to a network error");
        return new DatabaseError("An unknown error occurred");
    }

    static void main(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    static Task<Void> write(final String method, final List<String> path, Object plain) {
        final TaskCompletionSource<Void> tcs = new TaskCompletionSource<>();
        final String body = method.equals("DELETE") ? null : GSON.toJson(plain);
        WORK.execute(() -> {
            DatabaseError err = null;
            try { request(method, path, body); } catch (Exception e) { err = error(e); }
            final DatabaseError fe = err;
            main(() -> { if (fe == null) tcs.setResult(null); else tcs.setException(fe.toException()); });
        });
        return tcs.getTask();
    }

    static void readOnce(final Query q, final ValueEventListener l) {
        WORK.execute(() -> {
            try {
                Object data = fromJson(new JsonParser().parse(request("GET", q.path, null)));
                final DataSnapshot s = new DataSnapshot(q.getRef(), q.evaluate(data));
                main(() -> l.onDataChange(s));
            } catch (Exception e) {
                final DatabaseError err = error(e);
                main(() -> l.onCancelled(err));
            }
        });
    }

    static void listen(Query q, Object listener) {
        Registration r = new Registration(q, listener);
        synchronized (REGS) { REGS.add(r); }
        Thread t = new Thread(r, "firebase-db-listen /" + join(q.path));
        t.setDaemon(true);
        r.thread = t;
        t.start();
    }

    /** Removes the listener from this query; on a plain location, from every query at that location (as the SDK). */
    static void unlisten(Query q, Object listener) {
        List<Registration> gone = new ArrayList<>();
        synchronized (REGS) {
            for (Iterator<Registration> it = REGS.iterator(); it.hasNext(); ) {
                Registration r = it.next();
                if (r.listener.equals(listener) && (r.q.spec().equals(q.spec()) || (q.isDefault() && r.q.path.equals(q.path)))) {
                    it.remove();
                    gone.add(r);
                }
            }
        }
        for (Registration r : gone) r.stop();
    }

    /** One listener: its SSE stream, its copy of the location's data and the last result it reported. */
    private static final class Registration implements Runnable {
        final Query q;
        final Object listener;
        volatile boolean removed;
        volatile Call call;
        volatile Thread thread;
        private Object tree, last;
        private boolean first = true;

        Registration(Query q, Object listener) { this.q = q; this.listener = listener; }

        void stop() {
            removed = true;
            Call c = call;
            if (c != null) c.cancel();
            Thread t = thread;
            if (t != null) t.interrupt();
        }

        public void run() {
            try { WORK.submit(() -> { }).get(); } catch (Exception e) { return; }   // this client's earlier writes first
            DatabaseError err;
            try {
                Call c = http(true).newCall(new Request.Builder().url(root() + encode(q.path) + ".json")
                        .header("Accept", "text/event-stream").build());
                call = c;
                if (removed) return;
                try (Response r = c.execute()) {
                    if (!r.isSuccessful()) throw new HttpStatus(r.code(), r.body() == null ? "" : r.body().string());
                    BufferedSource src = r.body().source();
                    String event = null, line;
                    StringBuilder data = new StringBuilder();
                    while ((line = src.readUtf8Line()) != null) {
                        if (line.startsWith("event:")) event = line.substring(6).trim();
                        else if (line.startsWith("data:")) data.append(data.length() > 0 ? "\n" : "").append(line.substring(5).trim());
                        else if (line.isEmpty() && event != null) {
                            if (!onEvent(event, data.toString())) return;
                            event = null;
                            data.setLength(0);
                        }
                    }
                }
                err = new DatabaseError("The operation had to be aborted due to a network disconnect");   // ended without "cancel"
            } catch (Exception e) {
                err = error(e);
            }
            if (!removed) cancelled(err);
        }

        private boolean onEvent(String event, String data) {
            if (event.equals("put") || event.equals("patch")) {
                JsonObject o = new JsonParser().parse(data).getAsJsonObject();
                List<String> p = split(o.get("path").getAsString(), false);
                if (event.equals("put")) tree = setAt(tree, p, 0, fromJson(o.get("data")));
                else for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("data").entrySet()) {
                    List<String> k = new ArrayList<>(p);
                    k.addAll(split(e.getKey(), false));
                    tree = setAt(tree, k, 0, fromJson(e.getValue()));
                }
                deliver();
                return true;
            }
            if (event.equals("cancel")) {
                cancelled(new DatabaseError("Permission denied"));
                return false;
            }
            return true;   // keep-alive
        }

        private void cancelled(final DatabaseError err) {
            synchronized (REGS) { REGS.remove(this); }
            post(() -> {
                if (listener instanceof ValueEventListener) ((ValueEventListener) listener).onCancelled(err);
                else ((ChildEventListener) listener).onCancelled(err);
            });
        }

        private void post(final Runnable r) { main(() -> { if (!removed) r.run(); }); }

        private void deliver() {
            final Object now = q.evaluate(tree);
            final DatabaseReference ref = q.getRef();
            if (listener instanceof ValueEventListener) {
                if (first || !Objects.equals(now, last)) {
                    final DataSnapshot s = new DataSnapshot(ref, now);
                    post(() -> ((ValueEventListener) listener).onDataChange(s));
                }
            } else {
                final ChildEventListener l = (ChildEventListener) listener;
                Map<?, ?> o = last instanceof Map ? (Map<?, ?>) last : new TreeMap<String, Object>();
                Map<?, ?> n = now instanceof Map ? (Map<?, ?>) now : new TreeMap<String, Object>();
                Map<String, String> prev = new LinkedHashMap<>();
                String before = null;
                for (Object k : n.keySet()) { prev.put((String) k, before); before = (String) k; }
                final List<Runnable> events = new ArrayList<>();
                for (Map.Entry<?, ?> e : o.entrySet())
                    if (!n.containsKey(e.getKey())) {
                        final DataSnapshot s = new DataSnapshot(ref.childKey((String) e.getKey()), e.getValue());
                        events.add(() -> l.onChildRemoved(s));
                    }
                for (Map.Entry<?, ?> e : n.entrySet())
                    if (!o.containsKey(e.getKey())) {
                        final DataSnapshot s = new DataSnapshot(ref.childKey((String) e.getKey()), e.getValue());
                        final String p = prev.get(e.getKey());
                        events.add(() -> l.onChildAdded(s, p));
                    }
                for (Map.Entry<?, ?> e : n.entrySet()) {
                    Object old = o.get(e.getKey());
                    if (old == null || old.equals(e.getValue())) continue;
                    final DataSnapshot s = new DataSnapshot(ref.childKey((String) e.getKey()), e.getValue());
                    final String p = prev.get(e.getKey());
                    if (!Objects.equals(q.sortValue(old), q.sortValue(e.getValue()))) events.add(() -> l.onChildMoved(s, p));
                    events.add(() -> l.onChildChanged(s, p));
                }
                if (!events.isEmpty()) post(() -> { for (Runnable r : events) if (!removed) r.run(); });
            }
            first = false;
            last = now;
        }
    }

    // ------------------------------------------------------------------ paths and keys

    /** Path segments; with validate, rejects the characters Firebase keys may not hold. */
    static List<String> split(String path, boolean validate) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (s.isEmpty()) continue;
            if (validate && !s.matches("[^\\[\\]\\.#$\\u0000-\\u001f\\u007f]+"))
                throw new DatabaseException("Invalid Firebase Database path: " + path
                        + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            out.add(s);
        }
        return out;
    }

    static String join(List<String> path) { return String.join("/", path); }

    /** Firebase's key test: an optional '-' and up to 10 digits in 32-bit range ("007" counts as 7). */
    static Integer tryParseInt(String s) {
        if (s.isEmpty() || s.length() > 11) return null;
        int i = s.charAt(0) == '-' ? 1 : 0;
        if (i == s.length()) return null;
        long n = 0;
        for (; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < '0' || c > '9') return null;
            n = n * 10 + (c - '0');
        }
        if (s.charAt(0) == '-') n = -n;
        return n < Integer.MIN_VALUE || n > Integer.MAX_VALUE ? null : (int) n;
    }

    /** Firebase key order: integer-like keys first, numerically (shorter first on a tie), then the rest as strings. */
    static final Comparator<String> KEYS = (a, b) -> {
        if (a.equals(b)) return 0;
        Integer ia = tryParseInt(a), ib = tryParseInt(b);
        if (ia != null && ib != null) {
            int c = ia.compareTo(ib);
            if (c == 0) c = Integer.compare(a.length(), b.length());
            return c != 0 ? c : a.compareTo(b);
        }
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    /** Firebase value order: null < false < true < numbers < strings < objects (callers break ties by key). */
    static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (ra == 3) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (ra == 4) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RND = new Random();
    private static long lastPushTime;
    private static final int[] lastRand = new int[12];

    /** A push id: 8 characters of time, 12 random ones (incremented within the same millisecond), so ids sort by creation. */
    static synchronized String pushId() {
        long now = System.currentTimeMillis();
        boolean dup = now == lastPushTime;
        lastPushTime = now;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--) { id[i] = PUSH_CHARS.charAt((int) (now % 64)); now /= 64; }
        if (!dup) for (int i = 0; i < 12; i++) lastRand[i] = RND.nextInt(64);
        else {
            int i = 11;
            while (i >= 0 && lastRand[i] == 63) lastRand[i--] = 0;
            if (i >= 0) lastRand[i]++;
        }
        for (int i = 0; i < 12; i++) id[8 + i] = PUSH_CHARS.charAt(lastRand[i]);
        return new String(id);
    }

    // ------------------------------------------------------------------ plain values

    /** JSON to the internal form: key-ordered TreeMaps (never empty), Long, Double, Boolean, String; null for nothing. */
    static Object fromJson(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isString()) return p.getAsString();
            String t = p.getAsString();
            if (t.matches("-?\\d{1,19}")) try { return Long.parseLong(t); } catch (NumberFormatException ignore) { }
            return p.getAsDouble();
        }
        TreeMap<String, Object> m = new TreeMap<>(KEYS);
        if (e.isJsonArray()) {
            int i = 0;
            for (JsonElement c : e.getAsJsonArray()) { Object v = fromJson(c); if (v != null) m.put(String.valueOf(i), v); i++; }
        } else {
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                Object v = fromJson(c.getValue());
                if (v != null) m.put(c.getKey(), v);
            }
        }
        return m.isEmpty() ? null : m;
    }

    /** A copy of `node` with `value` at path[i..] (copy-on-write: earlier snapshots keep their data). */
    static Object setAt(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        @SuppressWarnings("unchecked")
        TreeMap<String, Object> m = node instanceof TreeMap ? new TreeMap<>((TreeMap<String, Object>) node) : new TreeMap<String, Object>(KEYS);
        Object child = setAt(m.get(path.get(i)), path, i + 1, value);
        if (child == null) m.remove(path.get(i)); else m.put(path.get(i), child);
        return m.isEmpty() ? null : m;
    }

    /** The SDK's getValue() form: fresh Maps, and Lists for objects whose keys are mostly 0..n. */
    static Object export(Object node) {
        if (!(node instanceof Map)) return node;
        Map<?, ?> m = (Map<?, ?>) node;
        int max = -1;
        boolean ints = true;
        for (Object k : m.keySet()) {
            Integer i = tryParseInt((String) k);
            if (i == null || i < 0) { ints = false; break; }
            max = Math.max(max, i);
        }
        if (ints && max < 2 * m.size()) {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i <= max; i++) l.add(export(m.get(String.valueOf(i))));
            return l;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : m.entrySet()) out.put((String) e.getKey(), export(e.getValue()));
        return out;
    }
}
