/*
 * Remote call that forwards the completion source, the forceReload flag and an array of event IDs
 * to the client's l0 method.
 */
package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class EventsLoadByIdsTask implements RemoteCall {
    public final boolean forceReload;
    /**
     * The array is kept by reference, not copied, so changes the caller makes before accept runs
     * are seen by the call.
     */
    public final String[] eventIds;

    @Override
    public final void accept(Object client, Object completionSource) {
        ((c1) client).l0((TaskCompletionSource) completionSource, this.forceReload, this.eventIds);
    }

    public EventsLoadByIdsTask(boolean forceReload, String[] eventIds) {
        this.forceReload = forceReload;
        this.eventIds = eventIds;
    }
}
