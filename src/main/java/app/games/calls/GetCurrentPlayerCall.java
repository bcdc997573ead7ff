/*
 * Shared stateless call that completes the task with whatever the c1 client's R0() returns. The
 * private constructor makes instance the only object of this class.
 */
package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GetCurrentPlayerCall implements RemoteCall {

    private GetCurrentPlayerCall() {}

    public static final GetCurrentPlayerCall instance = new GetCurrentPlayerCall();

    @Override
    public final void accept(Object client, Object result) {
        ((TaskCompletionSource) result).setResult(((c1) client).R0());
    }
}
