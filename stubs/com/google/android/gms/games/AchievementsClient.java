package com.google.android.gms.games;

import android.content.Intent;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;

/** Stand-in for the games API: the achievements client. */
public interface AchievementsClient {
    Task<Intent> getAchievementsIntent();

    void increment(String achievementId, int numSteps);

    Task<Boolean> incrementImmediate(String achievementId, int numSteps);

    Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload);

    void reveal(String achievementId);

    Task<Void> revealImmediate(String achievementId);

    void setSteps(String achievementId, int numSteps);

    Task<Boolean> setStepsImmediate(String achievementId, int numSteps);

    void unlock(String achievementId);

    Task<Void> unlockImmediate(String achievementId);
}
