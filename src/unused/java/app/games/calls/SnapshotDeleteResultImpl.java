/*
 * Failure result for snapshot deletes that returns the given Status and a null snapshot ID, so no
 * ID is available from this result.
 */
package app.games.calls;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshots;

final class SnapshotDeleteResultImpl implements Snapshots.DeleteSnapshotResult {
    final Status status;

    SnapshotDeleteResultImpl(SnapshotsFailableCall snapshotsFailableCall, Status status) {
        this.status = status;
    }

    @Override
    public final String getSnapshotId() {
        return null;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
