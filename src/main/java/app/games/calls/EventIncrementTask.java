/*
 * Remote call that passes an event ID and an amount to the client's b0 method. The completion
 * source is never used, so the increment gets no reply through the task.
 */
package app.games.calls;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.c1;

public final class EventIncrementTask implements RemoteCall {
    public final String eventId;
    public final int amount;

    @Override
    public final void accept(Object client, Object completionSource) {
        ((c1) client).b0(this.eventId, this.amount);
    }

    public EventIncrementTask(String eventId, int amount) {
        this.eventId = eventId;
        this.amount = amount;
    }
}
