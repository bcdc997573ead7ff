package app.games.calls;

/**
 * Empty final class with no members or behavior of its own.
 */
public final class VideosHolder {
}
