package com.google.android.gms.games;

import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.tasks.Task;

/** Stand-in for the games API: the events client. */
public interface EventsClient {
    void increment(String eventId, int amount);

    Task<AnnotatedData<EventBuffer>> load(boolean forceReload);

    Task<AnnotatedData<EventBuffer>> loadByIds(boolean forceReload, String... eventIds);
}
