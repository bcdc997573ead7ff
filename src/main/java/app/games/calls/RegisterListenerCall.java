package app.games.calls;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RegisterListenerCall implements RemoteCall {
    public final ListenerHolder listenerHolder;

    @Override
    public final void accept(Object client, Object result) {
        ListenerHolder listenerHolder = this.listenerHolder;
        c1 gamesClient = ((c1) client);
        TaskCompletionSource source = ((TaskCompletionSource) result);
        // The task completes with null only after L returns. An exception from L stops before any
        // result is set.
        gamesClient.L(listenerHolder);
        source.setResult(null);
    }

    public RegisterListenerCall(ListenerHolder listenerHolder) {
        this.listenerHolder = listenerHolder;
    }
}
