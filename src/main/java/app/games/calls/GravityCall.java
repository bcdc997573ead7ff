package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GravityCall implements RemoteCall {
    public final int gravity;

    @Override
    public final void accept(Object client, Object result) {
        // As in SetViewCall, the task completes with null only after the client call returns.
        ((c1) client).setPopupGravity(this.gravity);
        ((TaskCompletionSource) result).setResult(null);
    }

    public GravityCall(int gravity) {
        this.gravity = gravity;
    }
}
