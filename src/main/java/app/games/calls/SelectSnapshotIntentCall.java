/*
 * Builds the snapshot picker Intent synchronously. accept asks the client for it with the title,
 * both flags and the maximum count, and sets it as the Task's result in the same call, so the Task
 * is complete before accept returns.
 */
package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SelectSnapshotIntentCall implements RemoteCall {
    public final String title;
    public final boolean allowAddButton;
    public final boolean allowDelete;
    public final int maxSnapshots;

    @Override
    public final void accept(Object client, Object result) {
        ((TaskCompletionSource) result).setResult(((c1) client).selectSnapshotIntent(title, allowAddButton, allowDelete, maxSnapshots));
    }

    /**
     * maxSnapshots is stored without a range check and passed straight to the client.
     */
    public SelectSnapshotIntentCall(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
        this.title = title;
        this.allowAddButton = allowAddButton;
        this.allowDelete = allowDelete;
        this.maxSnapshots = maxSnapshots;
    }
}
