package app.games.calls;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The same call as AchievementSetStepsCall, used by AchievementsImpl.setSteps, which drops its result.
 */
final class AchievementSetStepsAsyncCall extends AchievementSetStepsCall {
    AchievementSetStepsAsyncCall(AchievementsImpl achievementsImpl, String achievementId, GoogleApiClient googleApiClient, String id, int steps) {
        super(achievementsImpl, achievementId, googleApiClient, id, steps);
    }
}
