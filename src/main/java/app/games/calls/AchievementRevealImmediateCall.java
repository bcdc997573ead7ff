package app.games.calls;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The same call as AchievementRevealCall; AchievementsImpl.revealImmediate returns its result.
 */
final class AchievementRevealImmediateCall extends AchievementRevealCall {
    AchievementRevealImmediateCall(AchievementsImpl achievementsImpl, String achievementId, GoogleApiClient googleApiClient, String id) {
        super(achievementsImpl, achievementId, googleApiClient, id);
    }
}
