// Stand-in for the Firebase Storage SDK's FirebaseStorage (firebase-storage is not served): the entry point. Objects
// live under the root URL in the system property "datingapps.firebase.storage" (default "https://storage.example/";
// for the local stub server "http://127.0.0.1:PORT/storage/"), read at every request: object <path> is at
// <root><path>. Requests run one at a time on a background thread; Tasks complete on Android's main thread.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class FirebaseStorage {
    static final String PROPERTY = "datingapps.firebase.storage", DEFAULT_ROOT = "https://storage.example/";
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();
    private static final ExecutorService WORK = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "firebase-storage");
        t.setDaemon(true);
        return t;
    });
    static final OkHttpClient HTTP = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();

    private FirebaseStorage() { }

    public static FirebaseStorage getInstance() { return INSTANCE; }

    public StorageReference getReference() { return new StorageReference(""); }

    static String root() {
        String r = System.getProperty(PROPERTY, DEFAULT_ROOT);
        return r.endsWith("/") ? r : r + "/";
    }

    /** Runs `work` on the storage thread and completes `tcs` with its outcome on the main thread. */
    static <T> Task<T> run(final TaskCompletionSource<T> tcs, final Callable<T> work) {
        WORK.execute(() -> {
            T result = null;
            Exception error = null;
            try { result = work.call(); } catch (Exception e) { error = StorageException.from(e); }
            final T r = result;
            final Exception err = error;
            new Handler(Looper.getMainLooper()).post(() -> { if (err == null) tcs.setResult(r); else tcs.setException(err); });
        });
        return tcs.getTask();
    }
}
