package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.games.internal.i1;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Shared stateless call. It casts the c1 client's service to i1 and completes the task with the
 * result of u5.
 */
public final class GetSnapshotsIntentCall implements RemoteCall {

    private GetSnapshotsIntentCall() {}

    public static final GetSnapshotsIntentCall instance = new GetSnapshotsIntentCall();

    @Override
    public final void accept(Object client, Object result) {
        ((TaskCompletionSource) result).setResult(((i1) ((c1) client)
                .getService()).u5());
    }
}
