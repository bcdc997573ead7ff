/*
 * Remote call that calls r5 on the client's service synchronously with a snapshot ID, a start and
 * a limit. It sets the returned value directly on the completion source.
 */
package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SnapshotLoadTask implements RemoteCall {
    public final String snapshotId;
    public final int start;
    public final int limit;

    /**
     * No exception is caught here, so anything thrown by getService or r5 leaves accept before a
     * result is set.
     */
    @Override
    public final void accept(Object client, Object completionSource) {
        ((TaskCompletionSource) completionSource).setResult(((c1) client).getService().r5(this.snapshotId, this.start, this.limit));
    }

    public SnapshotLoadTask(String snapshotId, int start, int limit) {
        this.snapshotId = snapshotId;
        this.start = start;
        this.limit = limit;
    }
}
