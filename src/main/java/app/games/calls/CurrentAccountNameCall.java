/*
 * A single stateless call shared through INSTANCE that completes the task with whatever the c1
 * client's h method returns, including null.
 */
package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class CurrentAccountNameCall implements RemoteCall {
    public static final CurrentAccountNameCall INSTANCE = new CurrentAccountNameCall();

    private CurrentAccountNameCall() {
    }

    @Override
    public final void accept(Object client, Object result) {
        ((TaskCompletionSource) result).setResult(((c1) client).h());
    }
}
