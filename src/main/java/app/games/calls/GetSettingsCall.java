/*
 * Shared stateless call whose single instance completes the task with the value returned by the c1
 * client's D0().
 */
package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GetSettingsCall implements RemoteCall {

    private GetSettingsCall() {}

    public static final GetSettingsCall instance = new GetSettingsCall();

    @Override
    public final void accept(Object client, Object result) {
        ((TaskCompletionSource) result).setResult(((c1) client).D0());
    }
}
