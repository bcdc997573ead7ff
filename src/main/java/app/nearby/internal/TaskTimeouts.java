/*
 * Builds a second task from a new completion source. CompletionForwarder is attached to the
 * original task, and TimeoutRunnable is posted on the main looper to run against that same source
 * after timeoutMillis.
 */
package app.nearby.internal;

import android.os.Looper;

import app.games.calls.LooperHandler;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskTimeouts {
    public static Task withTimeout(Task task, long timeoutMillis) {
        TaskCompletionSource source = new TaskCompletionSource();
        task.addOnCompleteListener(new CompletionForwarder(source));
        new LooperHandler(Looper.getMainLooper()).postDelayed(new TimeoutRunnable(source), timeoutMillis);
        return source.getTask();
    }
}
