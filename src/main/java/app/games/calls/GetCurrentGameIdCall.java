/*
 * Shared stateless call that completes the task with whatever the c1 client's f() returns. The
 * private constructor makes instance the only object of this class.
 */
package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GetCurrentGameIdCall implements RemoteCall {

    private GetCurrentGameIdCall() {}

    public static final GetCurrentGameIdCall instance = new GetCurrentGameIdCall();

    @Override
    public final void accept(Object client, Object result) {
        ((TaskCompletionSource) result).setResult(((c1) client).f());
    }
}
