// Stand-in for the Firebase Storage SDK's UploadTask (firebase-storage is not served): a Task<TaskSnapshot> that
// delegates every method to the Task of the running upload (so continueWithTask, listeners, etc. behave as gms Tasks).
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * The Firebase SDK's UploadTask extends StorageTask. This one extends Task only, so it offers no
 * pause, resume, cancel or progress listeners, and it never ends cancelled.
 */
public class UploadTask extends Task<UploadTask.TaskSnapshot> {

    /** The outcome of an upload. */
    public static class TaskSnapshot {
        /**
         * Empty: this snapshot carries no data, whereas the SDK's TaskSnapshot reports bytes
         * transferred, total bytes and the stored object's metadata.
         */
        TaskSnapshot() { }
    }

    private final Task<TaskSnapshot> t;

    UploadTask(Task<TaskSnapshot> task) { this.t = task; }

    @Override public boolean isComplete() { return t.isComplete(); }
    @Override public boolean isSuccessful() { return t.isSuccessful(); }
    @Override public boolean isCanceled() { return t.isCanceled(); }
    @Override public TaskSnapshot getResult() { return t.getResult(); }
    @Override public <X extends Throwable> TaskSnapshot getResult(Class<X> type) throws X { return t.getResult(type); }
    @Override public Exception getException() { return t.getException(); }
    @Override public Task<TaskSnapshot> addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> l) { t.addOnSuccessListener(l); return this; }
    @Override public Task<TaskSnapshot> addOnSuccessListener(Executor e, OnSuccessListener<? super TaskSnapshot> l) { t.addOnSuccessListener(e, l); return this; }
    @Override public Task<TaskSnapshot> addOnSuccessListener(Activity a, OnSuccessListener<? super TaskSnapshot> l) { t.addOnSuccessListener(a, l); return this; }
    @Override public Task<TaskSnapshot> addOnFailureListener(OnFailureListener l) { t.addOnFailureListener(l); return this; }
    @Override public Task<TaskSnapshot> addOnFailureListener(Executor e, OnFailureListener l) { t.addOnFailureListener(e, l); return this; }
    @Override public Task<TaskSnapshot> addOnFailureListener(Activity a, OnFailureListener l) { t.addOnFailureListener(a, l); return this; }
    @Override public Task<TaskSnapshot> addOnCompleteListener(OnCompleteListener<TaskSnapshot> l) { t.addOnCompleteListener(l); return this; }
    @Override public Task<TaskSnapshot> addOnCompleteListener(Executor e, OnCompleteListener<TaskSnapshot> l) { t.addOnCompleteListener(e, l); return this; }
    @Override public Task<TaskSnapshot> addOnCompleteListener(Activity a, OnCompleteListener<TaskSnapshot> l) { t.addOnCompleteListener(a, l); return this; }
    @Override public Task<TaskSnapshot> addOnCanceledListener(OnCanceledListener l) { t.addOnCanceledListener(l); return this; }
    @Override public Task<TaskSnapshot> addOnCanceledListener(Executor e, OnCanceledListener l) { t.addOnCanceledListener(e, l); return this; }
    @Override public Task<TaskSnapshot> addOnCanceledListener(Activity a, OnCanceledListener l) { t.addOnCanceledListener(a, l); return this; }
    @Override public <R> Task<R> continueWith(Continuation<TaskSnapshot, R> c) { return t.continueWith(c); }
    @Override public <R> Task<R> continueWith(Executor e, Continuation<TaskSnapshot, R> c) { return t.continueWith(e, c); }
    @Override public <R> Task<R> continueWithTask(Continuation<TaskSnapshot, Task<R>> c) { return t.continueWithTask(c); }
    @Override public <R> Task<R> continueWithTask(Executor e, Continuation<TaskSnapshot, Task<R>> c) { return t.continueWithTask(e, c); }
    @Override public <R> Task<R> onSuccessTask(SuccessContinuation<TaskSnapshot, R> c) { return t.onSuccessTask(c); }
    @Override public <R> Task<R> onSuccessTask(Executor e, SuccessContinuation<TaskSnapshot, R> c) { return t.onSuccessTask(e, c); }
}
