/*
 * Passes the stored ListenerHolder to the c1 client's L and then completes the task with null. The
 * task therefore succeeds only after L has returned without throwing.
 */
package app.games.calls;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RegisterListenerCall implements RemoteCall {
    public final ListenerHolder listenerHolder;

    @Override
    public final void accept(Object client, Object result) {
        ((c1) client).L(this.listenerHolder);
        ((TaskCompletionSource) result).setResult(null);
    }

    public RegisterListenerCall(ListenerHolder listenerHolder) {
        this.listenerHolder = listenerHolder;
    }
}
