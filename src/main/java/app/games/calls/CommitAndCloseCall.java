/*
 * Holds a snapshot and a metadata change until the call runs. accept then passes them, with the
 * caller's task source, to the client's commitAndClose, so the caller's Task completes only when
 * the client sets that source.
 */
package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class CommitAndCloseCall implements RemoteCall {
    public final Snapshot snapshot;
    public final SnapshotMetadataChange change;

    /**
     * The task source is handed to the client, which completes it with the committed metadata.
     */
    @Override
    public final void accept(Object client, Object result) {
        ((c1) client).commitAndClose((TaskCompletionSource) result, snapshot, change);
    }

    /**
     * References are stored as given and nothing is checked, so a null argument reaches the client
     * as is.
     */
    public CommitAndCloseCall(Snapshot snapshot, SnapshotMetadataChange change) {
        this.snapshot = snapshot;
        this.change = change;
    }
}
