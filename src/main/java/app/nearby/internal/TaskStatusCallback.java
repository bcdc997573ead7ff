/*
 * Base status callback: onResult hands the status to TaskUtil, which gives the task a null result
 * on success and otherwise fails it with an ApiException. Subclasses can do their own work first
 * and then call super.
 */
package app.nearby.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Completes a task from the exposure service's status. */
class TaskStatusCallback implements IStatusCallback {
    private final TaskCompletionSource source;

    TaskStatusCallback(TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    public void onResult(Status status) {
        TaskUtil.setResultOrApiException(status, source);
    }
}
