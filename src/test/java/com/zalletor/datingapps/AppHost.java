package com.zalletor.datingapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.google.firebase.provider.FirebaseInitProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * The host's part of a start under Robolectric, as a device would do it: the replacement servers (the settings
 * that point the app at them are set by the build, pom.xml), Fresco's native loader in test mode before App.onCreate, the Firebase init provider,
 * and starting each Activity that the app asks for. Use with {@code @LazyApplication(LazyLoad.ON)}.
 */
public final class AppHost {
    public static StubServer server;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /**
     * Starts the replacement servers once per sandbox, on the port that the settings (pom.xml) point at, and creates App.
     * A test then starts from {@link #fresh()}.
     */
    public static Application boot() {
        if (server == null) server = StubServer.start(Integer.getInteger("stubserver.port", 0));
        else {   // an earlier test's app, still in this JVM: the reset ends its listeners, and what it had in flight lands now
            server.reset();
            idle();
            try { Thread.sleep(300); } catch (InterruptedException e) { throw new AssertionError(e); }
            idle();
        }
        SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        // The push token that FCM registration gave this device, in firebase-iid's token store.
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString(
                "|T|" + app.getString(com.zalletor.datingapps.teendating.R.string.gcm_defaultSenderId) + "|*",
                "{\"token\":\"" + DEVICE_TOKEN + "\",\"appVersion\":\"0\",\"timestamp\":" + System.currentTimeMillis() + "}")
                .commit();
        return app;
    }

    public static final String DEVICE_TOKEN = "device-token-1";

    /**
     * Delivers what the FCM replacement holds for this device's token as the device's push service does: the
     * RECEIVE broadcast to the app's package (its fields as FCM puts them in the intent), then the service that
     * the app's receiver starts for it.
     */
    public static void deliverPushes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (com.google.gson.JsonObject push : server.sentPushes()) {
            if (!DEVICE_TOKEN.equals(push.get("to").getAsString())) continue;
            Intent receive = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                    .putExtra("from", app.getString(com.zalletor.datingapps.teendating.R.string.gcm_defaultSenderId))
                    .putExtra("google.message_id", push.get("message_id").getAsString());
            if (push.has("priority") && "high".equals(push.get("priority").getAsString()))
                receive.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
            if (push.has("notification")) {
                receive.putExtra("gcm.n.e", "1");
                for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : push.getAsJsonObject("notification").entrySet())
                    receive.putExtra("gcm.n." + e.getKey(), e.getValue().getAsString());
            }
            app.sendBroadcast(receive);
            // The receiver may start the service by its action alone: it is resolved in the app, as the system does.
            // A service that no installed app holds (Play services) is not started.
            waitFor("the service that the receiver starts", () -> {
                boolean ran = false;
                for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
                    android.content.pm.ResolveInfo resolved = app.getPackageManager().resolveService(started, 0);
                    if (resolved == null || !app.getPackageName().equals(resolved.serviceInfo.packageName)) continue;
                    Class<? extends android.app.Service> type = Class.forName(resolved.serviceInfo.name)
                            .asSubclass(android.app.Service.class);
                    Robolectric.buildService(type, started).create().startCommand(0, 1);
                    ran = true;
                }
                return ran;
            });
        }
        idle();
    }

    /** A test's start: App created, empty servers, no saved settings; returns the host for its Activities. */
    public static AppHost fresh() {
        boot();
        server.reset();
        App.Companion.getPrefs().resetSetting();
        return new AppHost();
    }

    /** Launches an Activity as the system would, and remembers it. */
    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** Starts the Activity that the app asked for last (startActivity), or returns null when it asked for none. */
    @SuppressWarnings("unchecked")
    public Activity follow() throws ClassNotFoundException {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) return null;
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return launch(type, next);
    }

    /** Hands the result of a finished Activity back to the one that started it for a result. */
    public static void deliverResult(Activity caller, Activity finished) {
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** Registers an account at the backend replacement, as the app's sign-up form does; returns its reply. */
    public static com.google.gson.JsonObject register(String first, String email, String password, int gender) throws Exception {
        return post("register", null, "first_name=" + first + "&last_name=Test&email=" + email + "&password=" + password
                + "&gender=" + gender + "&app=10");
    }

    /** A form POST to the backend replacement. */
    public static com.google.gson.JsonObject post(String endpoint, String apiKey, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                server.baseUrl() + "backend/dating_android.php/" + endpoint).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (apiKey != null) c.setRequestProperty("Authorization", apiKey);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        try (java.io.InputStreamReader in = new java.io.InputStreamReader(c.getInputStream(), "UTF-8")) {
            return new com.google.gson.JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** Saves a profile at the backend replacement as the onboarding does (multipart updateProfile); returns the reply. */
    public static com.google.gson.JsonObject updateProfile(String apiKey, int userId, String... fields) throws Exception {
        String boundary = "----apphost";
        StringBuilder body = new StringBuilder();
        String[] all = new String[fields.length + 2];
        all[0] = "user_id";
        all[1] = String.valueOf(userId);
        System.arraycopy(fields, 0, all, 2, fields.length);
        for (int i = 0; i + 1 < all.length; i += 2) {
            body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(all[i])
                    .append("\"\r\n\r\n").append(all[i + 1]).append("\r\n");
        }
        body.append("--").append(boundary).append("--\r\n");
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                server.baseUrl() + "backend/dating_android.php/updateProfile").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        c.setRequestProperty("Authorization", apiKey);
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        try (java.io.InputStreamReader in = new java.io.InputStreamReader(c.getInputStream(), "UTF-8")) {
            return new com.google.gson.JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** A user with a completed profile, signed in and kept as the app keeps its session (App.prefs). */
    public static com.zalletor.datingapps.model.session.UserSettingEntity signedIn(String first, String email, int gender,
            String... fields) throws Exception {
        com.google.gson.JsonObject reg = register(first, email, "secret1", gender).getAsJsonObject("data");
        com.google.gson.JsonObject saved = updateProfile(reg.get("api_key").getAsString(), reg.get("id").getAsInt(), fields);
        com.zalletor.datingapps.model.session.UserSettingEntity user = new com.google.gson.Gson().fromJson(
                saved.get("data"), com.zalletor.datingapps.model.session.UserSettingEntity.class);
        App.Companion.getPrefs().setMyUserProfile(user);
        return user;
    }

    /** Clicks the row at a position of a list, once it is laid out. */
    public static void clickRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The top Activity that is not finishing. */
    public Activity current() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: the app's network calls answer on other threads. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (Boolean.TRUE.equals(condition.call())) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The texts of the visible views of a window, in tree order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
