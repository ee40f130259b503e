// Stand-in for the Firebase Storage SDK's StorageReference (firebase-storage is not served): an object path.
// putFile reads the Uri's bytes (file: directly, other schemes through the application's ContentResolver) and PUTs
// them to <root><path>; getDownloadUrl checks the object exists (GET) and answers the Uri <root><path>.
package com.google.firebase.storage;

import android.app.Application;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class StorageReference {
    private final String path;   // "" for the root, else "a/b/c"

    StorageReference(String path) { this.path = path; }

    public StorageReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String s : pathString.split("/")) if (!s.isEmpty()) sb.append(sb.length() == 0 ? "" : "/").append(s);
        return new StorageReference(sb.toString());
    }

    private String url() throws IOException {
        StringBuilder sb = new StringBuilder(FirebaseStorage.root());
        String sep = "";
        for (String s : path.split("/")) { sb.append(sep).append(URLEncoder.encode(s, "UTF-8").replace("+", "%20")); sep = "/"; }
        return sb.toString();
    }

    public UploadTask putFile(final Uri uri) {
        final TaskCompletionSource<UploadTask.TaskSnapshot> tcs = new TaskCompletionSource<>();
        // The whole Uri is read into memory and sent as one PUT when the storage thread reaches
        // it, whereas the Firebase SDK uploads in chunks and reports progress through its task
        // snapshots.
        FirebaseStorage.run(tcs, () -> upload(read(uri), type(uri)));
        return new UploadTask(tcs.getTask());
    }

    private UploadTask.TaskSnapshot upload(byte[] bytes, String type) throws Exception {
        MediaType mt = MediaType.parse(type == null ? "application/octet-stream" : type);
        Request req = new Request.Builder().url(url()).put(RequestBody.create(mt, bytes)).build();
        try (Response r = FirebaseStorage.HTTP.newCall(req).execute()) {
            if (!r.isSuccessful()) throw StorageException.http(r.code(), r.body() == null ? "" : r.body().string());
        }
        return new UploadTask.TaskSnapshot();
    }

    /**
     * Here existence is checked by a full GET of the object, and the answer is the object's own
     * URL; the Firebase SDK answers a download URL that carries an access token.
     */
    public Task<Uri> getDownloadUrl() {
        return FirebaseStorage.run(new TaskCompletionSource<Uri>(), () -> {
            String url = url();
            try (Response r = FirebaseStorage.HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!r.isSuccessful()) throw StorageException.http(r.code(), r.body() == null ? "" : r.body().string());
            }
            return Uri.parse(url);
        });
    }

    private static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) { return null; }
    }

    private static String type(Uri uri) {
        Application a = app();
        try { return "file".equals(uri.getScheme()) || a == null ? null : a.getContentResolver().getType(uri); }
        catch (RuntimeException e) { return null; }   // the server then guesses from the name
    }

    private static byte[] read(Uri uri) throws IOException {
        InputStream in;
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) in = new FileInputStream(new File(uri.getPath()));
        else {
            Application a = app();
            if (a == null) throw new IOException("No application context to open " + uri);
            in = a.getContentResolver().openInputStream(uri);
            if (in == null) throw new IOException("Cannot open " + uri);
        }
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
