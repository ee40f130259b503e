/*
 * Stand-in for the dating backend (dating_android.php / app_android.php): the ServiceAPI endpoints
 * register, login, registerFb, getUserById, getUserDetailByUserId, createTag, deleteTag, searchTags,
 * uploadChatFile, deleteUser, reportUser, updateProfile, updateLikeUser, updateDislikeUser, getGlobalUsers,
 * getNearbyUsers, getUsersLikeMe, getInteredUsers, getVisitorUsers, updateLocation, updateToken, updateSetting.
 * Requests are form-url-encoded (multipart for updateProfile / uploadChatFile); every endpoint except
 * register / login / registerFb needs the caller's api_key as the raw value of the Authorization header.
 * Replies follow the app's Gson models: UserAPIResponse {data: UserSettingEntity, error, message, new_user, code},
 * UserResponse {data: UserEntity, ...}, UsersAPIResponse {users: [UserEntity], ...}, TagAPIResponse {tag, ...},
 * SearchTagsAPIResponse {tags, ...}, APIResponse {data, error, message, code}. All state is in memory under the
 * server's single lock.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Backend {
    /** UserEntity / UserSettingEntity fields carried as strings, as ints, and the UserSettingEntity-only ones. */
    static final String[] STR_F = {"fid", "username", "display_name", "email", "birthday", "country", "device_token",
            "first_name", "last_name", "social_id", "is_available", "job", "company", "comment", "avatar", "popularity",
            "popular_purchased_date", "snap_username", "skype_username", "viber_username", "oovoo_username",
            "kik_username", "instagram_username", "photo", "user_tags", "country_code"};
    static final String[] INT_F = {"gender", "salary", "interested_in", "tall", "i_am_here_to", "relationship",
            "drinking", "smoking", "living", "kids", "education", "role", "status", "is_guide", "reviewed", "is_actived",
            "is_sale", "is_updated", "is_show_rate", "is_show_rule", "is_approved"};
    static final String[] SET_INT_F = {"count_show_ads", "vip_days", "earn_coins", "sound", "push_notification_like",
            "push_notification_visitor", "push_notification_chat", "push_notification", "age_range_can_see_me_to",
            "age_range_can_see_me_from", "who_can_see_me", "filter_gender", "filter_age_range_from",
            "filter_age_range_to", "new_messages", "new_requests", "filter_photo"};
    static final String[] SET_STR_F = {"app", "vip_upgrade", "filter_country_name", "filter_country_code"};
    static final String[][] DEFAULTS = {{"is_actived", "1"}, {"is_approved", "1"}, {"status", "1"}, {"is_available", "1"},
            {"push_notification", "1"}, {"push_notification_chat", "1"}, {"push_notification_visitor", "1"},
            {"push_notification_like", "1"}, {"sound", "1"}, {"age_range_can_see_me_from", "18"},
            {"age_range_can_see_me_to", "90"}, {"filter_gender", "2"}, {"filter_age_range_from", "18"},
            {"filter_age_range_to", "90"}, {"filter_country_name", "All Countries"}, {"is_updated", "0"}};
    /** Request fields never copied into the profile by updateProfile (ids, secrets and computed values). */
    static final Set<String> NOT_STORED = new HashSet<>(Arrays.asList("user_id", "id", "api_key", "password",
            "password_hash", "likes", "distance", "tags", "new_likes", "new_visitors", "email", "lat", "lng",
            "avatar_file", "photo_file", "is_vip"));
    static final Set<String> LISTS = new HashSet<>(Arrays.asList("getGlobalUsers", "getNearbyUsers", "getUsersLikeMe",
            "getInteredUsers", "getVisitorUsers"));
    static final Set<String> AUTHED = new HashSet<>(Arrays.asList("getUserById", "getUserDetailByUserId", "createTag",
            "deleteTag", "searchTags", "uploadChatFile", "deleteUser", "reportUser", "updateProfile", "updateLikeUser",
            "updateDislikeUser", "updateLocation", "updateToken", "updateSetting"));
    static final int PAGE_SIZE = 20;

    private final StubServer srv;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, User> byKey = new HashMap<>();
    private final Map<Integer, String> tagNames = new LinkedHashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private int nextUserId = 1, nextTagId = 1;
    private long seq;   // orders likes and visits

    static final class User {
        int id;
        String salt, pwHash, apiKey;
        boolean deleted;
        long likesSeen, visitsSeen;
        final Map<String, String> f = new HashMap<>();
        final Map<Integer, Long> likedBy = new HashMap<>();    // liker id -> seq
        final Map<Integer, Long> visitors = new HashMap<>();   // visitor id -> seq of the latest visit
        final Set<Integer> dislikes = new HashSet<>();
        final Set<Integer> tagIds = new LinkedHashSet<>();

        String s(String k) { String v = f.get(k); return v == null ? "" : v; }
        double d(String k) { return dbl(f.get(k)); }
        int i(String k) { return intOr(f.get(k), 0); }
        boolean hasLoc() { return d("lat") != 0 || d("lng") != 0; }
    }

    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code, http;
        ApiError(String m, int code, int http) { super(m); this.code = code; this.http = http; }
        ApiError(String m, int code) { this(m, code, 200); }
    }

    Backend(StubServer srv) { this.srv = srv; }

    void reset() {
        users.clear(); byKey.clear(); tagNames.clear(); reports.clear();
        nextUserId = 1; nextTagId = 1; seq = 0;
    }

    void handle(HttpExchange ex, String ep) throws IOException {
        Map<String, String> p = StubServer.query(ex);
        byte[] body = StubServer.readBody(ex);
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, StubServer.Part> parts = new HashMap<>();
        if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
            parts = StubServer.multipart(body, ct);
            for (StubServer.Part pt : parts.values()) if (pt.filename == null) p.put(pt.name, pt.text());
        } else StubServer.form(new String(body, StandardCharsets.UTF_8), p);
        JsonObject out;
        int status = 200;
        try {
            synchronized (srv.lock) { out = dispatch(ex, ep, p, parts); }
            if (out == null) { StubServer.sendJson(ex, 404, StubServer.err("Unknown endpoint: " + ep)); return; }
        } catch (ApiError e) {
            status = e.http;
            out = StubServer.err(e.getMessage());
            out.addProperty("code", e.code);
        }
        if (LISTS.contains(ep) && !out.has("users")) out.add("users", new JsonArray());
        if (ep.equals("searchTags") && !out.has("tags")) out.add("tags", new JsonArray());
        StubServer.sendJson(ex, status, out);
    }

    private JsonObject dispatch(HttpExchange ex, String ep, Map<String, String> p, Map<String, StubServer.Part> parts) throws IOException {
        if (ep.equals("register")) return register(ex, p);
        if (ep.equals("login")) return login(p);
        if (ep.equals("registerFb")) return registerFb(ex, p);
        if (!AUTHED.contains(ep) && !LISTS.contains(ep)) return null;
        User me = auth(ex);
        if (LISTS.contains(ep)) return list(ep, me, p);
        JsonObject o;
        switch (ep) {
            case "getUserById": {
                o = ok("User found");
                o.add("data", userJson(find(p.get("user_id")), me, null, false));
                return o;
            }
            case "getUserDetailByUserId": {
                User u = find(p.get("user_id"));
                if (u != me) u.visitors.put(me.id, ++seq);
                o = ok("User found");
                o.add("data", userJson(u, me, null, true));
                o.addProperty("new_user", false);
                return o;
            }
            case "createTag": {
                self(me, p, "user_id");
                String name = p.containsKey("tag") ? p.get("tag").trim() : "";
                if (name.isEmpty()) throw new ApiError("Tag name is required", 400);
                int id = tagId(name);
                me.tagIds.add(id);
                me.f.put("user_tags", tagText(me));
                o = ok("Tag added");
                o.add("tag", tagJson(id));
                return o;
            }
            case "deleteTag": {
                self(me, p, "user_id");
                int id = intOr(p.get("tag_id"), -1);
                if (!tagNames.containsKey(id)) throw new ApiError("Tag not found", 404);
                me.tagIds.remove(id);
                me.f.put("user_tags", tagText(me));
                o = ok("Tag removed");
                o.add("tag", tagJson(id));
                return o;
            }
            case "searchTags": {
                final String q = p.containsKey("name") ? p.get("name").trim().toLowerCase() : "";
                List<JsonObject> found = new ArrayList<>();
                for (int id : tagNames.keySet()) if (tagNames.get(id).toLowerCase().contains(q)) found.add(tagJson(id));
                Collections.sort(found, new Comparator<JsonObject>() {
                    public int compare(JsonObject a, JsonObject b) {
                        int c = b.get("users_count").getAsInt() - a.get("users_count").getAsInt();
                        return c != 0 ? c : a.get("name").getAsString().compareToIgnoreCase(b.get("name").getAsString());
                    }
                });
                JsonArray arr = new JsonArray();
                for (JsonObject t : found.subList(0, Math.min(50, found.size()))) arr.add(t);
                o = ok(found.size() + " tags found");
                o.add("tags", arr);
                return o;
            }
            case "uploadChatFile": {
                StubServer.Part f = parts.get("chat_file");
                if (f == null || f.data.length == 0) throw new ApiError("No file uploaded (multipart part chat_file)", 400);
                o = ok("File uploaded");
                o.addProperty("data", srv.storeFile(ex, f));
                return o;
            }
            case "deleteUser": {
                self(me, p, "user_id");
                me.deleted = true;
                byKey.remove(me.apiKey);
                return ok("User deleted");
            }
            case "reportUser": {
                User other = find(p.get("user_id"));
                if (other == me) throw new ApiError("You cannot report yourself", 400);
                int type = intOr(p.get("type"), 0);
                if (type < 1 || type > 4) throw new ApiError("Invalid report type (1-4)", 400);
                JsonObject r = new JsonObject();
                r.addProperty("id", reports.size() + 1);
                r.addProperty("reporter_id", me.id);
                r.addProperty("reported_id", other.id);
                r.addProperty("type", type);
                r.addProperty("created_at", System.currentTimeMillis() / 1000);
                reports.add(r);
                o = ok("User reported");
                o.add("data", r.deepCopy());
                return o;
            }
            case "updateProfile": return updateProfile(ex, me, p, parts);
            case "updateLikeUser":
            case "updateDislikeUser": {
                if (intOr(p.get("user_like_id"), -1) != me.id)
                    throw new ApiError("Permission denied: user_like_id must be the caller's id", 403);
                User t = find(p.get("user_id"));
                if (t == me) throw new ApiError("You cannot like or dislike yourself", 400);
                boolean like = ep.equals("updateLikeUser");
                boolean match = false;
                if (like) {
                    if (!t.likedBy.containsKey(me.id)) t.likedBy.put(me.id, ++seq);
                    me.dislikes.remove(t.id);
                    match = me.likedBy.containsKey(t.id);
                    if (match) {
                        JsonPrimitive now = new JsonPrimitive(System.currentTimeMillis());
                        srv.db().put("users/" + me.id + "/matchs/" + t.id, now);
                        srv.db().put("users/" + t.id + "/matchs/" + me.id, now);
                    }
                } else {
                    t.likedBy.remove(me.id);
                    me.dislikes.add(t.id);
                    srv.db().delete("users/" + me.id + "/matchs/" + t.id);
                    srv.db().delete("users/" + t.id + "/matchs/" + me.id);
                }
                o = ok(like ? (match ? "Liked: it's a match" : "Liked") : "Disliked");
                JsonObject d = new JsonObject();
                d.addProperty("user_id", t.id);
                d.addProperty("likes", likeCount(t));
                d.addProperty("match", match);
                o.add("data", d);
                return o;
            }
            case "updateLocation": {
                self(me, p, "user_id");
                double lat = dbl(p.get("lat")), lng = dbl(p.get("lng"));
                if (Math.abs(lat) > 90 || Math.abs(lng) > 180) throw new ApiError("Invalid location", 400);
                me.f.put("lat", String.valueOf(lat));
                me.f.put("lng", String.valueOf(lng));
                return ok("Location updated");
            }
            case "updateToken": {
                self(me, p, "user_id");
                me.f.put("device_token", p.containsKey("device_token") ? p.get("device_token") : "");
                return ok("Token updated");
            }
            case "updateSetting": {
                self(me, p, "user_id");
                for (String k : new String[]{"push_notification_chat", "push_notification_visitor", "push_notification_like",
                        "age_range_can_see_me_from", "age_range_can_see_me_to", "sound"})
                    if (p.containsKey(k)) me.f.put(k, String.valueOf(intOr(p.get(k), 0)));
                o = ok("Settings updated");
                o.add("data", userJson(me, me, null, true));
                return o;
            }
            default: return null;
        }
    }

    // ------------------------------------------------------------------ accounts

    private JsonObject register(HttpExchange ex, Map<String, String> p) throws IOException {
        String email = str(p, "email").trim().toLowerCase(), pw = str(p, "password");
        if (!email.matches("[^@\\s]+@[^@\\s]+")) throw new ApiError("A valid email address is required", 400);
        if (pw.isEmpty()) throw new ApiError("Password is required", 400);
        if (byEmail(email) != null) throw new ApiError("Email already exists", 409);
        User u = newUser(ex, p, email);
        u.salt = Long.toHexString(StubServer.RND.nextLong());
        u.pwHash = hash(u.salt, pw);
        return account(u, "You are successfully registered", true);
    }

    private JsonObject login(Map<String, String> p) {
        User u = byEmail(str(p, "email").trim().toLowerCase());
        if (u == null || u.pwHash == null || !u.pwHash.equals(hash(u.salt, str(p, "password"))))
            throw new ApiError("Wrong email or password", 401);
        return account(u, "Login successful", false);
    }

    private JsonObject registerFb(HttpExchange ex, Map<String, String> p) throws IOException {
        String sid = str(p, "social_id").trim(), email = str(p, "email").trim().toLowerCase();
        if (sid.isEmpty()) throw new ApiError("social_id is required", 400);
        User u = null;
        for (User c : users.values()) if (!c.deleted && c.s("social_id").equals(sid)) u = c;
        if (u == null && !email.isEmpty() && (u = byEmail(email)) != null) {
            if (!u.s("social_id").isEmpty()) throw new ApiError("Email already exists", 409);
            u.f.put("social_id", sid);
        }
        if (u != null) return account(u, "Login successful", false);
        u = newUser(ex, p, email);
        u.f.put("social_id", sid);
        return account(u, "You are successfully registered", true);
    }

    private User newUser(HttpExchange ex, Map<String, String> p, String email) throws IOException {
        User u = new User();
        u.id = nextUserId++;
        u.apiKey = hex(16);
        for (String[] d : DEFAULTS) u.f.put(d[0], d[1]);
        for (String k : new String[]{"first_name", "last_name", "app"}) u.f.put(k, str(p, k).trim());
        u.f.put("gender", String.valueOf(intOr(p.get("gender"), 0)));
        u.f.put("email", email);
        u.f.put("username", email);
        u.f.put("display_name", (u.s("first_name") + " " + u.s("last_name")).trim());
        JsonObject geo = srv.geoLookup(ex.getRemoteAddress().getAddress().getHostAddress());
        u.f.put("country_code", geo.get("country_code").getAsString());
        u.f.put("country", geo.get("country_name").getAsString());
        users.put(u.id, u);
        byKey.put(u.apiKey, u);
        return u;
    }

    private JsonObject account(User u, String msg, boolean isNew) {
        JsonObject o = ok(msg);
        o.add("data", userJson(u, u, null, true));
        o.addProperty("new_user", isNew);
        return o;
    }

    private JsonObject updateProfile(HttpExchange ex, User me, Map<String, String> p, Map<String, StubServer.Part> parts) {
        self(me, p, "user_id");
        String email = str(p, "email").trim().toLowerCase();
        if (!email.isEmpty() && !email.equals("null") && !email.equals(me.s("email"))) {
            if (!email.matches("[^@\\s]+@[^@\\s]+")) throw new ApiError("A valid email address is required", 400);
            if (byEmail(email) != null) throw new ApiError("Email already exists", 409);
            me.f.put("email", email);
        }
        for (Map.Entry<String, String> e : p.entrySet())
            if (!NOT_STORED.contains(e.getKey())) me.f.put(e.getKey(), "null".equals(e.getValue()) ? "" : e.getValue());
        if (p.containsKey("country_code")) me.f.put("country", new Locale("", me.s("country_code")).getDisplayCountry(Locale.ENGLISH));
        double lat = dbl(p.get("lat")), lng = dbl(p.get("lng"));
        if ((lat != 0 || lng != 0) && Math.abs(lat) <= 90 && Math.abs(lng) <= 180) {
            me.f.put("lat", String.valueOf(lat));
            me.f.put("lng", String.valueOf(lng));
        }
        StubServer.Part av = parts.get("avatar_file"), ph = parts.get("photo_file");
        if (av != null && av.data.length > 0) me.f.put("avatar", srv.storeFile(ex, av));
        if (ph != null && ph.data.length > 0) me.f.put("photo", srv.storeFile(ex, ph));
        if (p.containsKey("user_tags")) {
            me.tagIds.clear();
            for (String n : me.s("user_tags").split(",")) if (!n.trim().isEmpty()) me.tagIds.add(tagId(n.trim()));
            me.f.put("user_tags", tagText(me));
        }
        me.f.put("is_updated", String.valueOf(Math.max(1, me.i("is_updated"))));
        return account(me, "Profile updated", false);
    }

    private User auth(HttpExchange ex) {
        String k = ex.getRequestHeaders().getFirst("Authorization");
        if (k == null || k.trim().isEmpty()) throw new ApiError("Api key is missing", 401, 401);
        k = k.trim();
        User u = byKey.get(k);
        if (u == null || u.deleted) throw new ApiError("Access denied. Invalid api key", 401, 401);
        return u;
    }

    private static void self(User me, Map<String, String> p, String field) {
        String v = p.get(field);
        if (v != null && !v.trim().isEmpty() && intOr(v, -1) != me.id)
            throw new ApiError("Permission denied: " + field + " " + v + " is not the caller", 403);
    }

    private User find(String id) {
        User u = users.get(intOr(id, -1));
        if (u == null || u.deleted) throw new ApiError("User not found", 404);
        return u;
    }

    private User byEmail(String email) {
        if (email.isEmpty()) return null;
        for (User u : users.values()) if (!u.deleted && u.s("email").equalsIgnoreCase(email)) return u;
        return null;
    }

    // ------------------------------------------------------------------ lists

    private JsonObject list(String ep, User me, Map<String, String> p) {
        self(me, p, "user_id");
        double lat = dbl(p.get("lat")), lng = dbl(p.get("lng"));
        final double[] from = lat != 0 || lng != 0 ? new double[]{lat, lng}
                : me.hasLoc() ? new double[]{me.d("lat"), me.d("lng")} : null;
        int gender = intOr(p.get("gender"), 2), ageFrom = intOr(p.get("filter_age_range_from"), 0);
        int ageTo = intOr(p.get("filter_age_range_to"), 0), photo = intOr(p.get("filter_photo"), 0);
        String cc = str(p, "filter_country_code").trim();
        if (cc.equals("null")) cc = "";
        int page = Math.max(1, intOr(p.get("page"), 1));
        final Map<Integer, Double> dist = new HashMap<>();
        final Map<Integer, Long> rank = new HashMap<>();
        List<User> out = new ArrayList<>();
        if (ep.equals("getUsersLikeMe") || ep.equals("getVisitorUsers")) {
            boolean likes = ep.equals("getUsersLikeMe");
            Map<Integer, Long> m = likes ? me.likedBy : me.visitors;
            for (Map.Entry<Integer, Long> e : m.entrySet()) {
                User u = users.get(e.getKey());
                if (u != null && !u.deleted) { out.add(u); rank.put(u.id, -e.getValue()); }
            }
            if (likes) me.likesSeen = seq; else me.visitsSeen = seq;
        } else {
            for (User u : users.values()) {
                if (u == me || u.deleted || (ep.equals("getNearbyUsers") && !u.hasLoc())) continue;
                if ((gender == 0 || gender == 1) && u.i("gender") != gender) continue;
                int a = age(u);
                if (a > 0 && ((ageFrom > 0 && a < ageFrom) || (ageTo > 0 && a > ageTo))) continue;
                if (photo == 1 && u.s("avatar").isEmpty() && u.s("photo").isEmpty()) continue;
                if (!cc.isEmpty() && !cc.equalsIgnoreCase(u.s("country_code"))) continue;
                long shared = 0;
                for (int t : u.tagIds) if (me.tagIds.contains(t)) shared++;
                if (ep.equals("getInteredUsers") && shared == 0) continue;
                out.add(u);
                dist.put(u.id, from != null && u.hasLoc() ? km(from, u) : Double.MAX_VALUE);
                rank.put(u.id, ep.equals("getNearbyUsers") ? 0 : ep.equals("getInteredUsers") ? -shared : -u.id);
            }
        }
        Collections.sort(out, new Comparator<User>() {
            public int compare(User a, User b) {
                int c = Long.compare(rank.get(a.id), rank.get(b.id));
                if (c == 0 && dist.containsKey(a.id)) c = Double.compare(dist.get(a.id), dist.get(b.id));
                return c != 0 ? c : Integer.compare(a.id, b.id);
            }
        });
        JsonArray arr = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(out.size(), page * PAGE_SIZE); i++)
            arr.add(userJson(out.get(i), me, from, false));
        JsonObject o = ok(out.size() + " users");
        o.add("users", arr);
        return o;
    }

    // ------------------------------------------------------------------ rendering

    /** A user as UserEntity (setting=false) or UserSettingEntity (setting=true), with the field types the app's models expect. */
    private JsonObject userJson(User u, User viewer, double[] from, boolean setting) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        for (String k : STR_F) o.addProperty(k, u.s(k));
        for (String k : INT_F) o.addProperty(k, u.i(k));
        o.addProperty("age", age(u));
        o.addProperty("likes", likeCount(u));
        o.addProperty("password_hash", "");
        o.addProperty("api_key", u == viewer ? u.apiKey : "");
        if (from == null && viewer != null && viewer != u && viewer.hasLoc()) from = new double[]{viewer.d("lat"), viewer.d("lng")};
        o.addProperty("distance", from != null && u.hasLoc() && u != viewer ? Math.round(km(from, u) * 100) / 100.0 : 0.0);
        if (!setting) { o.addProperty("is_show_users_liked", u.i("is_show_users_liked")); return o; }
        for (String k : SET_INT_F) o.addProperty(k, u.i(k));
        for (String k : SET_STR_F) o.addProperty(k, u.s(k));
        o.addProperty("lat", u.d("lat"));
        o.addProperty("lng", u.d("lng"));
        o.addProperty("is_show_users_liked", u.i("is_show_users_liked") > 0);
        o.addProperty("is_vip", u.i("is_vip") > 0);
        o.addProperty("new_likes", countAfter(u.likedBy, u.likesSeen));
        o.addProperty("new_visitors", countAfter(u.visitors, u.visitsSeen));
        JsonArray tags = new JsonArray();
        for (int t : u.tagIds) tags.add(tagJson(t));
        o.add("tags", tags);
        return o;
    }

    private int countAfter(Map<Integer, Long> m, long seen) {
        int n = 0;
        for (Map.Entry<Integer, Long> e : m.entrySet()) {
            User u = users.get(e.getKey());
            if (e.getValue() > seen && u != null && !u.deleted) n++;
        }
        return n;
    }

    private int likeCount(User u) { return countAfter(u.likedBy, 0); }

    private int tagId(String name) {
        for (Map.Entry<Integer, String> e : tagNames.entrySet()) if (e.getValue().equalsIgnoreCase(name)) return e.getKey();
        tagNames.put(nextTagId, name);
        return nextTagId++;
    }

    private String tagText(User u) {
        StringBuilder sb = new StringBuilder();
        for (int t : u.tagIds) sb.append(sb.length() > 0 ? "," : "").append(tagNames.get(t));
        return sb.toString();
    }

    private JsonObject tagJson(int id) {
        int n = 0;
        for (User u : users.values()) if (!u.deleted && u.tagIds.contains(id)) n++;
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", tagNames.get(id));
        o.addProperty("users_count", n);
        return o;
    }

    private static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.addProperty("message", msg);
        o.addProperty("code", 0);
        return o;
    }

    // ------------------------------------------------------------------ helpers

    /** Age from the stored birthday (yyyy-MM-dd, as the app sends it), else the stored "age". */
    static int age(User u) {
        LocalDate d = null;
        try { d = LocalDate.parse(u.s("birthday").trim()); } catch (RuntimeException ignore) { }
        if (d != null && d.isBefore(LocalDate.now())) return Period.between(d, LocalDate.now()).getYears();
        return u.i("age");
    }

    /** Haversine distance in km between a point and a user's stored location. */
    static double km(double[] a, User u) {
        double la1 = Math.toRadians(a[0]), la2 = Math.toRadians(u.d("lat"));
        double dl = la2 - la1, dn = Math.toRadians(u.d("lng") - a[1]);
        double h = Math.sin(dl / 2) * Math.sin(dl / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dn / 2) * Math.sin(dn / 2);
        return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    static int intOr(String v, int dflt) {
        if (v == null) return dflt;
        v = v.trim();
        if (v.equalsIgnoreCase("true")) return 1;
        if (v.equalsIgnoreCase("false")) return 0;
        try { return Integer.parseInt(v); } catch (NumberFormatException e) {
            try { double d = Double.parseDouble(v); return Double.isNaN(d) ? dflt : (int) d; }
            catch (NumberFormatException e2) { return dflt; }
        }
    }

    static double dbl(String v) {
        try { double d = Double.parseDouble(v.trim()); return Double.isNaN(d) || Double.isInfinite(d) ? 0 : d; }
        catch (RuntimeException e) { return 0; }
    }

    private static String str(Map<String, String> p, String k) { String v = p.get(k); return v == null ? "" : v; }

    private static String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", StubServer.RND.nextInt(256)));
        return sb.toString();
    }

    private static String hash(String salt, String pw) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest((salt + ":" + pw).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : h) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }
}
