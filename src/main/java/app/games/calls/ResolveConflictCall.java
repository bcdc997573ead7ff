/*
 * Carries a conflict resolution until the call runs. accept passes the conflict id, the snapshot
 * id, the metadata change and the chosen contents, with the caller's task source, to the client's
 * resolveConflict. The caller's Task then completes only when the client sets that source.
 */
package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ResolveConflictCall implements RemoteCall {
    public final String conflictId;
    public final String snapshotId;
    public final SnapshotMetadataChange change;
    public final SnapshotContents contents;

    /**
     * The task source is handed to the client, which completes it with the resolved snapshot.
     */
    @Override
    public final void accept(Object client, Object result) {
        ((c1) client).resolveConflict((TaskCompletionSource) result, conflictId, snapshotId, change, contents);
    }

    /**
     * All four values are stored unchecked and read only in accept. A null change or contents
     * therefore reaches the client unchanged.
     */
    public ResolveConflictCall(String conflictId, String snapshotId, SnapshotMetadataChange change, SnapshotContents contents) {
        this.conflictId = conflictId;
        this.snapshotId = snapshotId;
        this.change = change;
        this.contents = contents;
    }
}
