package com.google.android.gms.games;

/** Stand-in for the games API: a game's id and name. */
public final class Game {
    private final String applicationId;
    private final String displayName;

    public Game(String applicationId, String displayName) {
        this.applicationId = applicationId;
        this.displayName = displayName;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
