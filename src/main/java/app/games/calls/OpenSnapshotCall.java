package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class OpenSnapshotCall implements RemoteCall {
    public final String fileName;
    public final boolean createIfNotFound;
    public final int conflictPolicy;

    /**
     * The task source is handed to the client, which completes it with the snapshot or a conflict.
     */
    @Override
    public final void accept(Object client, Object result) {
        ((c1) client).openSnapshot((TaskCompletionSource) result, fileName, createIfNotFound, conflictPolicy);
    }

    public OpenSnapshotCall(String fileName, boolean createIfNotFound, int conflictPolicy) {
        this.fileName = fileName;
        this.createIfNotFound = createIfNotFound;
        this.conflictPolicy = conflictPolicy;
    }
}
