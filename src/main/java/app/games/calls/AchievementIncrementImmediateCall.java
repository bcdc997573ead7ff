/*
 * Adds no behaviour of its own. Every argument is forwarded unchanged, so execution and failure
 * results are those of AchievementIncrementCall.
 */
package app.games.calls;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The same call as AchievementIncrementCall; AchievementsImpl.incrementImmediate returns its result.
 */
final class AchievementIncrementImmediateCall extends AchievementIncrementCall {
    AchievementIncrementImmediateCall(AchievementsImpl achievementsImpl, String achievementId, GoogleApiClient googleApiClient, String id, int steps) {
        super(achievementsImpl, achievementId, googleApiClient, id, steps);
    }
}
