package app.nearby.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Takes the connections service's status code for one call and completes its task with it. */
final class PayloadCallbackProxy {
    private final TaskCompletionSource source;

    PayloadCallbackProxy(PayloadSink client, TaskCompletionSource source) {
        this.source = source;
    }

    void onResult(int statusCode) {
        TaskUtil.setResultOrApiException(new Status(statusCode), source);
    }
}
