package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Stand-in for the remote-call framework: completes a Task from a Status. */
public final class TaskUtil {
    private TaskUtil() {
    }

    public static void setResultOrApiException(Status status, TaskCompletionSource<Void> source) {
        setResultOrApiException(status, null, source);
    }

    public static <R> void setResultOrApiException(Status status, R result, TaskCompletionSource<R> source) {
        if (status.isSuccess()) {
            source.setResult(result);
        } else {
            source.setException(new ApiException(status));
        }
    }

    public static <R> boolean trySetResultOrApiException(Status status, R result, TaskCompletionSource<R> source) {
        return status.isSuccess() ? source.trySetResult(result) : source.trySetException(new ApiException(status));
    }
}
