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
 * The host's part of a start under Robolectric, as a device would do it: the replacement servers, the settings
 * that point the app at them, Fresco's native loader in test mode before App.onCreate, the Firebase init provider,
 * and starting each Activity that the app asks for. Use with {@code @LazyApplication(LazyLoad.ON)}.
 */
public final class AppHost {
    public static StubServer server;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Starts the replacement servers once per sandbox, points every setting at them and creates App. */
    public static Application boot() {
        if (server == null) {
            server = StubServer.start(0);
            String base = server.baseUrl();
            System.setProperty("datingapps.url.backend", base + "backend/dating_android.php/");
            System.setProperty("datingapps.url.api", base + "backend/app_android.php/");
            System.setProperty("datingapps.url.api2", base + "backend/dating_android.php/");
            System.setProperty("datingapps.url.chatdb", base + "db/");
            System.setProperty("datingapps.url.sessiondb", base + "db/");
            System.setProperty("datingapps.url.geoip", base + "geoip/");
            System.setProperty("datingapps.url.fcm", base + "fcm/");
            System.setProperty("datingapps.url.stickers", base + "Sticker/stickers_android.json");
            System.setProperty("datingapps.url.stickerbase", base + "Sticker/");
            System.setProperty("datingapps.firebase.db", base + "db/");
            System.setProperty("datingapps.firebase.storage", base + "storage/");
        }
        SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        return app;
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
