package com.google.android.gms.games.achievement;

/** Stand-in for the games API: one achievement's state; incremental ones have a total of steps above 0. */
public final class Achievement {
    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_REVEALED = 1;
    public static final int STATE_HIDDEN = 2;

    private final String achievementId;
    private final int state;
    private final int currentSteps;
    private final int totalSteps;

    public Achievement(String achievementId, int state, int currentSteps, int totalSteps) {
        this.achievementId = achievementId;
        this.state = state;
        this.currentSteps = currentSteps;
        this.totalSteps = totalSteps;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public int getState() {
        return state;
    }

    /**
     * Returns the stored count for any achievement. The library's getCurrentSteps rejects
     * achievements that are not incremental.
     */
    public int getCurrentSteps() {
        return currentSteps;
    }

    public int getTotalSteps() {
        return totalSteps;
    }
}
