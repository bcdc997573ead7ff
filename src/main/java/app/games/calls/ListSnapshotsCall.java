/*
 * Forwards the TaskCompletionSource, name and includeDeleted to the c1 client's w0. accept sets no
 * result itself, so completing the task is left to w0.
 */
package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ListSnapshotsCall implements RemoteCall {
    public final String name;
    public final boolean includeDeleted;

    @Override
    public final void accept(Object client, Object result) {
        ((c1) client).w0((TaskCompletionSource) result, name, includeDeleted);
    }

    public ListSnapshotsCall(String name, boolean includeDeleted) {
        this.name = name;
        this.includeDeleted = includeDeleted;
    }
}
