/*
 * Keeps only a session count and days since last played, unlike the public PlayerStats interface,
 * which reports more figures.
 */
package com.google.android.gms.games.stats;

/** Stand-in for the games API: a player's play statistics. */
public final class PlayerStats {
    private final int numberOfSessions;
    private final int daysSinceLastPlayed;

    public PlayerStats(int numberOfSessions, int daysSinceLastPlayed) {
        this.numberOfSessions = numberOfSessions;
        this.daysSinceLastPlayed = daysSinceLastPlayed;
    }

    public int getNumberOfSessions() {
        return numberOfSessions;
    }

    public int getDaysSinceLastPlayed() {
        return daysSinceLastPlayed;
    }
}
