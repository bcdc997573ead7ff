/*
 * Passes the stored snapshot to the c1 client's s method and then completes the task with null.
 * The task therefore succeeds only once s has returned without throwing.
 */
package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class DiscardSnapshotCall implements RemoteCall {

    public final Snapshot snapshot;

    @Override
    public final void accept(Object client, Object result) {
        ((c1) client).s(this.snapshot);
        ((TaskCompletionSource) result).setResult(null);
    }

    public DiscardSnapshotCall(Snapshot snapshot) {
        this.snapshot = snapshot;
    }
}
