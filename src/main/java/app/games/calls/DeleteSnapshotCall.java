package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class DeleteSnapshotCall implements RemoteCall {
    public final SnapshotMetadata metadata;

    /**
     * The task source is handed to the client, which completes it with the deleted snapshot's id.
     */
    @Override
    public final void accept(Object client, Object result) {
        ((c1) client).deleteSnapshot((TaskCompletionSource) result, metadata);
    }

    public DeleteSnapshotCall(SnapshotMetadata metadata) {
        this.metadata = metadata;
    }
}
