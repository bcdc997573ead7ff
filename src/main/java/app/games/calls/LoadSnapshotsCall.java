/*
 * Hands the task and the forceReload flag to the c1 client's F, which receives the
 * TaskCompletionSource. SnapshotsClientImpl.load runs this call as a read.
 */
package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LoadSnapshotsCall implements RemoteCall {
    public final boolean forceReload;

    public LoadSnapshotsCall(boolean forceReload) {
        this.forceReload = forceReload;
    }

    @Override
    public final void accept(Object client, Object result) {
        ((c1) client).F((TaskCompletionSource) result, forceReload);
    }
}
