package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Shared stateless call. It completes the task with the result of zzr on the c1 client's service.
 */
public final class GetInboxCountCall implements RemoteCall {

    private GetInboxCountCall() {}

    public static final GetInboxCountCall instance = new GetInboxCountCall();

    @Override
    public final void accept(Object client, Object result) {
        ((TaskCompletionSource) result).setResult(((c1) client).getService().zzr());
    }
}
