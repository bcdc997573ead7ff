/*
 * Stateless remote call, shared through INSTANCE behind a private constructor, that asks the
 * exposure notification service to stop. It sends a request with enabled set to false and a
 * TaskStatusCallback that reports the service's status to the task.
 */
package app.nearby.internal;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StopCall implements RemoteCall {
    public static final StopCall INSTANCE = new StopCall();

    @Override
    public final void accept(Object client, Object callback) {
        ExposureGmsClient service = (ExposureGmsClient) client;
        TaskCompletionSource source = (TaskCompletionSource) callback;
        ExposureNotificationService serviceInterface = service.getService();
        StopParamsBuilder request = new StopParamsBuilder();
        request.setEnabled(false);
        request.setCallback(new TaskStatusCallback(source));
        serviceInterface.stop(request.build());
    }

    private StopCall() {
    }
}
