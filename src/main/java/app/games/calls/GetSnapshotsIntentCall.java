package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Shared stateless call. It completes the task with the result of u5 on the c1 client's service.
 */
public final class GetSnapshotsIntentCall implements RemoteCall {

    private GetSnapshotsIntentCall() {}

    public static final GetSnapshotsIntentCall instance = new GetSnapshotsIntentCall();

    @Override
    public final void accept(Object client, Object result) {
        ((TaskCompletionSource) result).setResult(((c1) client).getService().u5());
    }
}
