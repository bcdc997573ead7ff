package app.games.calls;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The same call as AchievementUnlockCall; AchievementsImpl.unlockImmediate returns its result.
 */
final class AchievementUnlockImmediateCall extends AchievementUnlockCall {
    AchievementUnlockImmediateCall(AchievementsImpl achievementsImpl, String achievementId, GoogleApiClient googleApiClient, String id) {
        super(achievementsImpl, achievementId, googleApiClient, id);
    }
}
