package app.nearby.internal;

/** The filter part of a message update; nothing reads it. */
public final class UpdateFilter {
}
