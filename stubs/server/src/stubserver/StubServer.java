/*
 * Stand-in for every server the dating app talks to, on one local port:
 *   /backend/<script>/<endpoint>  the dating backend (dating_android.php / app_android.php)   -> Backend
 *   /db/<path>.json               Firebase Realtime Database REST + SSE streaming             -> RealtimeDb
 *   /storage/<path>               Firebase Storage (raw upload / download)
 *   /fcm/send                     FCM legacy HTTP send (fcm.googleapis.com/fcm/send)
 *   /geoip/json                   freegeoip.net/json
 *   /Sticker/<file>               the sticker feed (stickers_android.json + images)
 *   /files/<name>                 files uploaded to the backend (avatars, photos, chat files)
 * All state lives in memory and is guarded by the single lock `lock`. Uses only the JDK and Gson 2.8.5.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final SecureRandom RND = new SecureRandom();

    final Object lock = new Object();
    private final HttpServer http;
    private final ExecutorService pool;
    private final File dataDir;
    private final Backend backend;
    private final RealtimeDb db;
    private final Map<String, Blob> storage = new HashMap<>();   // Firebase Storage objects by path
    private final Map<String, Blob> files = new HashMap<>();     // backend uploads by file name
    private final List<JsonObject> pushes = new ArrayList<>();   // accepted FCM messages
    private int fileSeq;
    private JsonObject geoTable;

    static final class Blob {
        final byte[] data; final String type;
        Blob(byte[] data, String type) { this.data = data; this.type = type; }
    }

    static final class Part {
        String name, filename, type; byte[] data;
        String text() { return new String(data, StandardCharsets.UTF_8); }
    }

    private StubServer(int port) throws IOException {
        dataDir = findDataDir();
        backend = new Backend(this);
        db = new RealtimeDb(lock);
        http = HttpServer.create(new InetSocketAddress(port), 64);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", ex -> {
            try { route(ex); } catch (Throwable t) {
                t.printStackTrace();
                try { sendJson(ex, 500, err("Internal error: " + t)); } catch (Throwable ignore) { }
            } finally { ex.close(); }
        });
        http.start();
    }

    public static StubServer start(int port) {
        try { return new StubServer(port); } catch (IOException e) { throw new RuntimeException(e); }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        db.closeStreams();
        http.stop(0);
        pool.shutdownNow();
    }

    /** Clears every store: accounts, tags, likes, visits, reports, uploads, database tree, storage, pushes. */
    public void reset() {
        synchronized (lock) {
            backend.reset();
            db.reset();
            storage.clear(); files.clear(); pushes.clear(); fileSeq = 0;
        }
    }

    /** Thread-safe copy of every FCM message accepted so far (the NotifyMessage body plus "to" and "message_id"). */
    public List<JsonObject> sentPushes() {
        synchronized (lock) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : pushes) out.add(o.deepCopy());
            return out;
        }
    }

    /** The Realtime Database tree, for in-process callers. */
    public RealtimeDb db() { return db; }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        StubServer s = start(port);
        System.out.println(s.baseUrl());
        System.out.println("data dir: " + s.dataDir);
        if (!new File(s.dataDir, "stickers_android.json").isFile())
            System.err.println("warning: data dir not found; run from the repo root");
    }

    // ------------------------------------------------------------------ routing

    private void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String m = ex.getRequestMethod();
        if (path.startsWith("/backend/")) {
            String ep = path.substring(path.lastIndexOf('/') + 1);
            backend.handle(ex, decode(ep));
        } else if (path.startsWith("/db/") || path.equals("/db.json")) {
            db.handle(ex, path.substring(3));
        } else if (path.startsWith("/storage/")) {
            storage(ex, decode(path.substring("/storage/".length())));
        } else if (path.equals("/fcm/send") && m.equals("POST")) {
            fcm(ex);
        } else if (path.equals("/geoip/json")) {
            sendJson(ex, 200, geoLookup(ex.getRemoteAddress().getAddress().getHostAddress()));
        } else if (path.startsWith("/Sticker/") && m.equals("GET")) {
            String name = decode(path.substring("/Sticker/".length()));
            File f = new File(dataDir, name);
            if (!name.matches("[A-Za-z0-9_.-]+") || name.startsWith(".") || !f.isFile()) notFound(ex);
            else send(ex, 200, typeOf(name, "application/octet-stream"), Files.readAllBytes(f.toPath()));
        } else if (path.startsWith("/files/") && m.equals("GET")) {
            Blob b;
            synchronized (lock) { b = files.get(decode(path.substring("/files/".length()))); }
            if (b == null) notFound(ex); else send(ex, 200, b.type, b.data);
        } else {
            notFound(ex);
        }
    }

    // ------------------------------------------------------------------ Firebase Storage

    private void storage(HttpExchange ex, String name) throws IOException {
        String m = ex.getRequestMethod();
        if (m.equals("GET")) {
            Blob b;
            synchronized (lock) { b = storage.get(name); }
            if (b == null) notFound(ex); else send(ex, 200, b.type, b.data);
        } else if (m.equals("PUT") || m.equals("POST")) {
            if (name.isEmpty()) { sendJson(ex, 400, err("Missing object path")); return; }
            byte[] body = readBody(ex);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct == null || ct.startsWith("application/octet-stream") || ct.startsWith("application/x-www-form-urlencoded"))
                ct = typeOf(name, "image/jpeg");
            synchronized (lock) { storage.put(name, new Blob(body, ct)); }
            JsonObject o = new JsonObject();
            o.addProperty("name", name);
            // The bucket name is a fixed string, and uploads and deletes need no authentication
            // and check no rules. Firebase Storage reports the real bucket and enforces its
            // security rules.
            o.addProperty("bucket", "stub-bucket");
            o.addProperty("contentType", ct);
            o.addProperty("size", body.length);
            o.addProperty("downloadUrl", hostBase(ex) + "storage/" + encodePath(name));
            sendJson(ex, 200, o);
        } else if (m.equals("DELETE")) {
            Blob b;
            synchronized (lock) { b = storage.remove(name); }
            if (b == null) notFound(ex); else send(ex, 204, null, null);
        } else {
            sendJson(ex, 405, err("Method not allowed"));
        }
    }

    // ------------------------------------------------------------------ FCM legacy send

    private void fcm(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // Any non-empty text after "key=" is accepted. FCM answers 401 to a server key it does not
        // recognise.
        if (auth == null || !auth.trim().startsWith("key=") || auth.trim().length() <= 4) {
            send(ex, 401, "text/plain; charset=utf-8", "Unauthorized: missing Authorization: key=<server key>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject msg;
        try { msg = new JsonParser().parse(new String(readBody(ex), StandardCharsets.UTF_8)).getAsJsonObject(); }
        catch (RuntimeException e) {
            send(ex, 400, "text/plain; charset=utf-8", "JSON_PARSING_ERROR: body is not a JSON object".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Only "to" is read, so a multicast request that lists its tokens in "registration_ids"
        // counts as one MissingRegistration failure here. The legacy FCM API would send to each
        // listed token and give one result for each.
        String to = msg.has("to") && msg.get("to").isJsonPrimitive() ? msg.get("to").getAsString() : "";
        JsonArray results = new JsonArray();
        int ok = 0, bad = 0;
        synchronized (lock) {
            JsonObject r = new JsonObject();
            if (to.trim().isEmpty()) { r.addProperty("error", "MissingRegistration"); bad++; }
            else {
                String id = "0:" + System.currentTimeMillis() + "%" + Long.toHexString(RND.nextLong() & Long.MAX_VALUE);
                JsonObject rec = msg.deepCopy();
                rec.addProperty("message_id", id);
                pushes.add(rec);
                r.addProperty("message_id", id);
                ok++;
            }
            results.add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("multicast_id", RND.nextLong() & Long.MAX_VALUE);
        o.addProperty("success", ok);
        o.addProperty("failure", bad);
        // canonical_ids is always 0 in this stub. FCM counts the results that carry a
        // registration_id the sender should use in place of the token it sent.
        o.addProperty("canonical_ids", 0);
        o.add("results", results);
        sendJson(ex, 200, o);
    }

    // ------------------------------------------------------------------ geo-IP

    /** The geo-IP row for an address (loopback addresses use the 127.0.0.1 row, unknown ones the "default" row). */
    JsonObject geoLookup(String ip) throws IOException {
        synchronized (lock) {
            if (geoTable == null)
                geoTable = new JsonParser().parse(new String(Files.readAllBytes(new File(dataDir, "geoip.json").toPath()),
                        StandardCharsets.UTF_8)).getAsJsonObject();
            String key = ip;
            if (!geoTable.has(key) && (ip.equals("::1") || ip.startsWith("0:0:0:0:0:0:0:1") || ip.startsWith("127."))) key = "127.0.0.1";
            if (!geoTable.has(key)) key = "default";
            JsonObject row = geoTable.getAsJsonObject(key).deepCopy();
            JsonObject o = new JsonObject();
            o.addProperty("ip", ip);
            for (Map.Entry<String, JsonElement> e : row.entrySet()) o.add(e.getKey(), e.getValue());
            return o;
        }
    }

    // ------------------------------------------------------------------ uploaded backend files

    /** Stores an uploaded file and returns its absolute URL (built from the request's Host header). */
    String storeFile(HttpExchange ex, Part p) {
        String orig = p.filename == null ? "" : p.filename.replaceAll("[^A-Za-z0-9_.-]", "_");
        String ext = orig.contains(".") ? orig.substring(orig.lastIndexOf('.')) : ".jpg";
        String type = p.type == null || p.type.isEmpty() ? typeOf(ext, "image/jpeg") : p.type;
        String name;
        synchronized (lock) {
            name = "f" + (++fileSeq) + "_" + Long.toHexString(RND.nextLong() & 0xffffffffL) + ext;
            files.put(name, new Blob(p.data, type));
        }
        return hostBase(ex) + "files/" + name;
    }

    // ------------------------------------------------------------------ HTTP helpers

    static String hostBase(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        return "http://" + host + "/";
    }

    static byte[] readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        if (body == null || body.length == 0) { ex.sendResponseHeaders(status, -1); return; }
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.flush();
    }

    static void sendJson(HttpExchange ex, int status, JsonElement json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    static void notFound(HttpExchange ex) throws IOException {
        sendJson(ex, 404, err("Not found: " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath()));
    }

    static JsonObject err(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", true);
        o.addProperty("message", message);
        return o;
    }

    static String decode(String s) {
        try { return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8"); } catch (Exception e) { return s; }
    }

    static String encodePath(String path) {
        StringBuilder sb = new StringBuilder();
        for (String seg : path.split("/", -1)) {
            if (sb.length() > 0 || path.startsWith("/")) sb.append('/');
            try { sb.append(URLEncoder.encode(seg, "UTF-8").replace("+", "%20")); } catch (Exception e) { sb.append(seg); }
        }
        return sb.toString();
    }

    static String typeOf(String name, String dflt) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        return dflt;
    }

    /** Parses a query string or a form-url-encoded body into a map (later keys win). */
    static Map<String, String> form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return into;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            try {
                into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (Exception ignore) { }
        }
        return into;
    }

    static Map<String, String> query(HttpExchange ex) {
        return form(ex.getRequestURI().getRawQuery(), new LinkedHashMap<String, String>());
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    /** Minimal multipart/form-data parser: part name -> part (headers Content-Disposition and Content-Type). */
    static Map<String, Part> multipart(byte[] body, String contentType) {
        Map<String, Part> parts = new LinkedHashMap<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) return parts;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start < body.length && body[start] == '\r') start++;
            if (start < body.length && body[start] == '\n') start++;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end > start && body[end - 1] == '\n') end--;
            if (end > start && body[end - 1] == '\r') end--;
            int he = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start), hl = 4;
            if (he < 0 || he > end) { he = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start); hl = 2; }
            if (he < 0 || he > end) { he = end; hl = 0; }
            Part p = new Part();
            for (String line : new String(body, start, he - start, StandardCharsets.UTF_8).split("\r?\n")) {
                String l = line.toLowerCase();
                if (l.startsWith("content-disposition:")) {
                    Matcher m = NAME.matcher(line.substring(20));
                    if (m.find()) p.name = m.group(1);
                    m = FILENAME.matcher(line);
                    if (m.find()) p.filename = m.group(1);
                } else if (l.startsWith("content-type:")) p.type = line.substring(13).trim();
            }
            int ds = Math.min(he + hl, end);
            p.data = java.util.Arrays.copyOfRange(body, ds, end);
            if (p.name != null) parts.put(p.name, p);
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** stubs/server/data under the working directory (the repo root: the tests' and the README's command's). */
    private static File findDataDir() {
        return new File("stubs/server/data").getAbsoluteFile();
    }
}
