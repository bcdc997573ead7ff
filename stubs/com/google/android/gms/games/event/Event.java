package com.google.android.gms.games.event;

/** Stand-in for the games API: an event's id and its count. */
public final class Event {
    private final String eventId;
    private final long value;

    public Event(String eventId, long value) {
        this.eventId = eventId;
        this.value = value;
    }

    public String getEventId() {
        return eventId;
    }

    public long getValue() {
        return value;
    }
}
