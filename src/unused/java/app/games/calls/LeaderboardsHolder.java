package app.games.calls;

/**
 * Empty class taken by LeaderboardsFailableCall's constructor and not stored.
 */
public final class LeaderboardsHolder {
}
