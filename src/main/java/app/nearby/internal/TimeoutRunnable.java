/*
 * Fails its task with a TimeoutException when run before the task completes, and leaves a
 * completed task unchanged. If completion races the check, trySetException returns false instead
 * of throwing.
 */
package app.nearby.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.TimeoutException;

public final class TimeoutRunnable implements Runnable {
    public final TaskCompletionSource source;

    public TimeoutRunnable(TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    public final void run() {
        if (!this.source.getTask().isComplete()) {
            this.source.trySetException(new TimeoutException("Timed out."));
        }
    }
}
