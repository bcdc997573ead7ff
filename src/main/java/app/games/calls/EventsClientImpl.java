/*
 * Task-based events client built on GamesBaseClient. increment submits a write and discards its
 * Task, while the two load methods submit reads and return their Task. Each request wraps one
 * remote-call object in a TaskApiCall with its own method key.
 */
package app.games.calls;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.EventsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.tasks.Task;

public final class EventsClientImpl extends GamesBaseClient implements EventsClient {
    public EventsClientImpl(Activity activity, Games.GamesOptions gamesOptions) {
        super(activity, gamesOptions);
    }

    public EventsClientImpl(Context context, Games.GamesOptions gamesOptions) {
        super(context, gamesOptions);
    }

    @Override
    public final void increment(String eventId, int amount) {
        doWrite(TaskApiCall.builder().run(new EventIncrementTask(eventId, amount)).setMethodKey(6615).build());
    }

    @Override
    public final Task<AnnotatedData<EventBuffer>> load(boolean forceReload) {
        return doRead(TaskApiCall.builder().run(new EventsLoadTask(forceReload)).setMethodKey(6613).build());
    }

    @Override
    public final Task<AnnotatedData<EventBuffer>> loadByIds(boolean forceReload, String... eventIds) {
        // The varargs array goes to the task as is. A call with no IDs yields an empty array, and
        // an explicit null stays null.
        return doRead(TaskApiCall.builder().run(new EventsLoadByIdsTask(forceReload, eventIds)).setMethodKey(6614).build());
    }
}
