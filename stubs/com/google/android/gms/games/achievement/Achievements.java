package com.google.android.gms.games.achievement;

import android.content.Intent;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/** Stand-in for the games API: the older API's achievements. */
public interface Achievements {
    Intent getAchievementsIntent(GoogleApiClient googleApiClient);

    void increment(GoogleApiClient googleApiClient, String achievementId, int incrementBy);

    PendingResult<UpdateAchievementResult> incrementImmediate(GoogleApiClient googleApiClient, String achievementId, int incrementBy);

    PendingResult<LoadAchievementsResult> load(GoogleApiClient googleApiClient, boolean forceReload);

    void reveal(GoogleApiClient googleApiClient, String achievementId);

    PendingResult<UpdateAchievementResult> revealImmediate(GoogleApiClient googleApiClient, String achievementId);

    void setSteps(GoogleApiClient googleApiClient, String achievementId, int numSteps);

    PendingResult<UpdateAchievementResult> setStepsImmediate(GoogleApiClient googleApiClient, String achievementId, int numSteps);

    void unlock(GoogleApiClient googleApiClient, String achievementId);

    PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient googleApiClient, String achievementId);

    interface UpdateAchievementResult extends Result {
        String getAchievementId();
    }

    interface LoadAchievementsResult extends Result {
        AchievementBuffer getAchievements();
    }
}
