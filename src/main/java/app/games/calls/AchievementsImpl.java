/*
 * Legacy achievements API built on GoogleApiClient. Each action builds a call object for the given
 * client and submits it with execute, except load, which uses enqueue. getAchievementsIntent
 * instead obtains an object from Games.zzd and returns its L0 value synchronously. The void
 * methods drop the PendingResult that execute returns, so their outcome is not visible to the
 * caller.
 */
package app.games.calls;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;

public final class AchievementsImpl implements Achievements {
    @Override
    public final Intent getAchievementsIntent(GoogleApiClient googleApiClient) {
        // The true flag goes to Games.zzd unchanged, and the value is returned directly with no
        // PendingResult around it.
        return Games.zzd(googleApiClient, true).L0();
    }

    @Override
    public final void increment(GoogleApiClient googleApiClient, String achievementId, int incrementBy) {
        // The achievement ID is passed twice, once for the call's superclass and once for its own
        // field, as AchievementSetStepsCall shows.
        googleApiClient.execute(new AchievementIncrementCall(this, achievementId, googleApiClient, achievementId, incrementBy));
    }

    @Override
    public final PendingResult<UpdateAchievementResult> incrementImmediate(GoogleApiClient googleApiClient, String achievementId, int incrementBy) {
        return googleApiClient.execute(new AchievementIncrementImmediateCall(this, achievementId, googleApiClient, achievementId, incrementBy));
    }

    @Override
    public final PendingResult<LoadAchievementsResult> load(GoogleApiClient googleApiClient, boolean forceReload) {
        return googleApiClient.enqueue(new AchievementsLoadCall(this, googleApiClient, forceReload));
    }

    @Override
    public final void reveal(GoogleApiClient googleApiClient, String achievementId) {
        googleApiClient.execute(new AchievementRevealCall(this, achievementId, googleApiClient, achievementId));
    }

    @Override
    public final PendingResult<UpdateAchievementResult> revealImmediate(GoogleApiClient googleApiClient, String achievementId) {
        return googleApiClient.execute(new AchievementRevealImmediateCall(this, achievementId, googleApiClient, achievementId));
    }

    @Override
    public final void setSteps(GoogleApiClient googleApiClient, String achievementId, int numSteps) {
        googleApiClient.execute(new AchievementSetStepsAsyncCall(this, achievementId, googleApiClient, achievementId, numSteps));
    }

    @Override
    public final PendingResult<UpdateAchievementResult> setStepsImmediate(GoogleApiClient googleApiClient, String achievementId, int numSteps) {
        // setStepsImmediate uses AchievementSetStepsCall and returns its PendingResult, whereas
        // setSteps uses a separate call class and drops the result.
        return googleApiClient.execute(new AchievementSetStepsCall(this, achievementId, googleApiClient, achievementId, numSteps));
    }

    @Override
    public final void unlock(GoogleApiClient googleApiClient, String achievementId) {
        googleApiClient.execute(new AchievementUnlockCall(this, achievementId, googleApiClient, achievementId));
    }

    @Override
    public final PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient googleApiClient, String achievementId) {
        return googleApiClient.execute(new AchievementUnlockImmediateCall(this, achievementId, googleApiClient, achievementId));
    }
}
