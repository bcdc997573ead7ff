/*
 * Remote call that forwards the completion source and the forceReload flag to the client's j0
 * method. It is the counterpart of EventsLoadByIdsTask without the ID array.
 */
package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class EventsLoadTask implements RemoteCall {
    public final boolean forceReload;

    @Override
    public final void accept(Object client, Object completionSource) {
        ((c1) client).j0((TaskCompletionSource) completionSource, this.forceReload);
    }

    public EventsLoadTask(boolean forceReload) {
        this.forceReload = forceReload;
    }
}
