/*
 * A single stateless call shared through INSTANCE. accept invokes B0 on the c1 client and then
 * completes the task with true, so true is set only if B0 returns without throwing.
 */
package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ConfirmCall implements RemoteCall {
    public static final ConfirmCall INSTANCE = new ConfirmCall();

    private ConfirmCall() {
    }

    @Override
    public final void accept(Object client, Object result) {
        ((c1) client).B0();
        ((TaskCompletionSource) result).setResult(true);
    }
}
