/*
 * Shared stateless call that completes the task with the c1 client's N0() result.
 * SnapshotsClientImpl runs it for getMaxCoverImageSize under method key 6668.
 */
package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GetLoadedCountCall implements RemoteCall {

    private GetLoadedCountCall() {}

    public static final GetLoadedCountCall instance = new GetLoadedCountCall();

    @Override
    public final void accept(Object client, Object result) {
        ((TaskCompletionSource) result).setResult(((c1) client).N0());
    }
}
