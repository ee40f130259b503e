/*
 * Stand-in for the Firebase Realtime Database REST API (https://<db>.firebaseio.com/<path>.json), served
 * under /db/: one JSON tree with GET / PUT / POST (push keys) / PATCH (multi-path) / DELETE, Firebase-style
 * pruning of nulls and empty objects (arrays are stored and returned as index-keyed objects) and Server-Sent-Events
 * streaming (Accept: text/event-stream) with put / patch / keep-alive events. The tree and the list of open streams
 * are guarded by the server's single lock.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class RealtimeDb {
    static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private final Object lock;
    private JsonElement root;                          // null = empty database
    private final List<Stream> streams = new ArrayList<>();
    private long lastPushTime;
    private final int[] lastRand = new int[12];
    /** Interval between keep-alive events on idle streams. */
    static final long KEEP_ALIVE_MILLIS = 20000;

    private static final class Stream {
        final List<String> path;
        final LinkedBlockingQueue<String[]> queue = new LinkedBlockingQueue<>();
        Stream(List<String> path) { this.path = path; }
    }

    RealtimeDb(Object lock) { this.lock = lock; }

    // ------------------------------------------------------------------ Java API (paths like "users/1/information")

    public JsonElement get(String path) { synchronized (lock) { return orNull(at(split(path))).deepCopy(); } }

    public void put(String path, JsonElement value) { synchronized (lock) { apply(split(path), normalize(value), null); } }

    public String push(String path, JsonElement value) {
        synchronized (lock) {
            List<String> p = split(path);
            String key = pushId();
            p.add(key);
            apply(p, normalize(value), null);
            return key;
        }
    }

    public void delete(String path) { put(path, null); }

    /** A fresh, empty tree: the streams of earlier clients end (cancel) so that they see none of the new data. */
    void reset() { closeStreams(); apply(new ArrayList<String>(), null, null); }

    void closeStreams() {
        synchronized (lock) {
            for (Stream s : streams) { s.queue.add(new String[]{"cancel", "null"}); }
        }
    }

    // ------------------------------------------------------------------ REST

    void handle(HttpExchange ex, String rawPath) throws IOException {
        if (!rawPath.endsWith(".json")) {
            StubServer.sendJson(ex, 400, err("Append .json to your request URI to use the REST API."));
            return;
        }
        List<String> segs = new ArrayList<>();
        for (String s : rawPath.substring(0, rawPath.length() - 5).split("/"))
            if (!s.isEmpty()) segs.add(StubServer.decode(s));
        // Query parameters are never read, so auth, shallow, orderBy, limitToFirst and print are
        // all ignored here, and no security rules are checked. The Firebase REST API applies these
        // parameters and enforces the database's rules.
        String method = ex.getRequestMethod();
        String accept = ex.getRequestHeaders().getFirst("Accept");
        if (method.equals("GET") && accept != null && accept.contains("text/event-stream")) { stream(ex, segs); return; }

        JsonElement body = null;
        if (method.equals("PUT") || method.equals("POST") || method.equals("PATCH")) {
            try { body = new JsonParser().parse(new String(StubServer.readBody(ex), StandardCharsets.UTF_8)); }
            catch (JsonParseException e) {
                StubServer.sendJson(ex, 400, err("Invalid data; couldn't parse JSON object, array, or value."));
                return;
            }
        }
        String res;
        synchronized (lock) {
            switch (method) {
                case "GET": res = StubServer.GSON.toJson(orNull(at(segs))); break;
                case "PUT": { JsonElement v = normalize(body); apply(segs, v, null); res = StubServer.GSON.toJson(orNull(v)); break; }
                case "POST": {
                    String key = pushId();
                    List<String> p = new ArrayList<>(segs);
                    p.add(key);
                    apply(p, normalize(body), null);
                    JsonObject o = new JsonObject();
                    o.addProperty("name", key);
                    res = StubServer.GSON.toJson(o);
                    break;
                }
                case "PATCH":
                    if (body == null || !body.isJsonObject()) { res = null; break; }
                    apply(segs, null, body.getAsJsonObject());
                    res = StubServer.GSON.toJson(body);
                    break;
                case "DELETE": apply(segs, null, null); res = "null"; break;
                default: res = "";
            }
        }
        if (res == null) StubServer.sendJson(ex, 400, err("Invalid data; PATCH needs a JSON object."));
        else if (res.isEmpty()) StubServer.sendJson(ex, 405, err("Method not allowed"));
        else StubServer.send(ex, 200, "application/json; charset=utf-8", res.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject err(String m) { JsonObject o = new JsonObject(); o.addProperty("error", m); return o; }

    // ------------------------------------------------------------------ streaming

    private void stream(HttpExchange ex, List<String> segs) throws IOException {
        Stream s = new Stream(segs);
        String first;
        synchronized (lock) {
            first = event("/", at(segs));
            streams.add(s);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
            ex.getResponseHeaders().set("Cache-Control", "no-cache");
            ex.sendResponseHeaders(200, 0);
            OutputStream os = ex.getResponseBody();
            write(os, "put", first);
            for (String[] e = null; e == null || !e[0].equals("cancel"); ) {   // a closed stream ends with its cancel
                e = s.queue.poll(KEEP_ALIVE_MILLIS, TimeUnit.MILLISECONDS);
                if (e == null) write(os, "keep-alive", "null"); else write(os, e[0], e[1]);
            }
        } catch (IOException | InterruptedException e) {
            // client went away (or the server is stopping)
        } finally {
            synchronized (lock) { streams.remove(s); }
        }
    }

    private static void write(OutputStream os, String event, String data) throws IOException {
        os.write(("event: " + event + "\ndata: " + data + "\n\n").getBytes(StandardCharsets.UTF_8));
        os.flush();
    }

    private static String event(String path, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("path", path);
        o.add("data", orNull(data));
        return StubServer.GSON.toJson(o);
    }

    // ------------------------------------------------------------------ tree operations (caller holds the lock)

    /** Writes `value` at p (null deletes), or merges `patch` children at p, then tells every stream it touches. */
    private void apply(List<String> p, JsonElement value, JsonObject patch) {
        Map<Stream, String> before = new HashMap<>();
        for (Stream s : streams)
            if (s.path.size() > p.size() && prefix(p, s.path)) before.put(s, StubServer.GSON.toJson(orNull(at(s.path))));
        JsonObject patchData = null;
        if (patch == null) set(p, value);
        else {
            patchData = new JsonObject();
            for (Map.Entry<String, JsonElement> e : patch.entrySet()) {
                List<String> k = new ArrayList<>(p);
                for (String s : e.getKey().split("/")) if (!s.isEmpty()) k.add(s);
                JsonElement v = normalize(e.getValue());
                set(k, v);
                patchData.add(e.getKey(), orNull(v));
            }
        }
        for (Stream s : streams) {
            if (prefix(s.path, p)) {
                StringBuilder rel = new StringBuilder();
                for (String seg : p.subList(s.path.size(), p.size())) rel.append('/').append(seg);
                String r = rel.length() == 0 ? "/" : rel.toString();
                if (patch == null) s.queue.add(new String[]{"put", event(r, value)});
                else if (!patch.keySet().toString().contains("/")) s.queue.add(new String[]{"patch", event(r, patchData)});
                else for (Map.Entry<String, JsonElement> e : patchData.entrySet())   // multi-path update: one put per path
                    s.queue.add(new String[]{"put", event((r.equals("/") ? "" : r) + "/" + e.getKey().replaceAll("^/+|/+$", ""), e.getValue())});
            } else if (before.containsKey(s)) {
                JsonElement now = at(s.path);
                if (!StubServer.GSON.toJson(orNull(now)).equals(before.get(s))) s.queue.add(new String[]{"put", event("/", now)});
            }
        }
    }

    private JsonElement at(List<String> segs) {
        JsonElement cur = root;
        for (String s : segs) {
            if (cur == null || !cur.isJsonObject()) return null;
            cur = cur.getAsJsonObject().get(s);
        }
        return cur;
    }

    private void set(List<String> segs, JsonElement v) {
        if (segs.isEmpty()) { root = v; return; }
        if (v == null) { remove(segs); return; }
        if (root == null || !root.isJsonObject()) root = new JsonObject();
        JsonObject cur = root.getAsJsonObject();
        for (String s : segs.subList(0, segs.size() - 1)) {
            JsonElement n = cur.get(s);
            if (n == null || !n.isJsonObject()) { n = new JsonObject(); cur.add(s, n); }
            cur = n.getAsJsonObject();
        }
        cur.add(segs.get(segs.size() - 1), v);
    }

    private void remove(List<String> segs) {
        List<JsonObject> parents = new ArrayList<>();
        JsonElement cur = root;
        for (String s : segs) {
            if (cur == null || !cur.isJsonObject()) return;
            parents.add(cur.getAsJsonObject());
            cur = cur.getAsJsonObject().get(s);
        }
        int n = segs.size();
        parents.get(n - 1).remove(segs.get(n - 1));
        for (int i = n - 1; i > 0 && parents.get(i).size() == 0; i--) parents.get(i - 1).remove(segs.get(i - 1));
        if (root.isJsonObject() && root.getAsJsonObject().size() == 0) root = null;
    }

    /** Firebase storage form: no nulls, no empty objects, arrays become index-keyed objects. */
    static JsonElement normalize(JsonElement v) {
        // A server value such as {".sv": "timestamp"} passes through as an ordinary object and is
        // stored as written. Firebase replaces such a value with the server's time.
        if (v == null || v.isJsonNull()) return null;
        if (v.isJsonPrimitive()) return v;
        JsonObject o = new JsonObject();
        if (v.isJsonArray()) {
            JsonArray a = v.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) { JsonElement c = normalize(a.get(i)); if (c != null) o.add(String.valueOf(i), c); }
        } else {
            JsonObject in = v.getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                JsonElement c = normalize(e.getValue());
                if (c != null) o.add(e.getKey(), c);
            }
        }
        return o.size() == 0 ? null : o;
    }

    private String pushId() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        boolean dup = now == lastPushTime;
        lastPushTime = now;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--) { id[i] = PUSH_CHARS.charAt((int) (now % 64)); now /= 64; }
        if (!dup) for (int i = 0; i < 12; i++) lastRand[i] = StubServer.RND.nextInt(64);
        else {
            int i = 11;
            while (i >= 0 && lastRand[i] == 63) lastRand[i--] = 0;
            if (i >= 0) lastRand[i]++;
            else lastPushTime++;   // 64^12 keys in one millisecond: move on to the next one
        }
        for (int i = 0; i < 12; i++) id[8 + i] = PUSH_CHARS.charAt(lastRand[i]);
        return new String(id);
    }

    // ------------------------------------------------------------------ helpers

    static List<String> split(String path) {
        List<String> out = new ArrayList<>();
        if (path != null) for (String s : path.split("/")) if (!s.isEmpty()) out.add(s);
        return out;
    }

    private static boolean prefix(List<String> pre, List<String> full) {
        return pre.size() <= full.size() && full.subList(0, pre.size()).equals(pre);
    }

    private static JsonElement orNull(JsonElement v) { return v == null ? JsonNull.INSTANCE : v; }

}
