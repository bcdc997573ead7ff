/*
 * Completes a task with a long result: trySetResultOrApiException sets the value when the status
 * is successful and otherwise fails the task with an ApiException.
 */
package app.nearby.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

final class ResultStub extends LongResultCallbackStub {
    final TaskCompletionSource source;

    ResultStub(final ExposureClient client, final TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    public final void onLongResult(Status status, long result) {
        TaskUtil.trySetResultOrApiException(status, result, this.source);
    }
}
