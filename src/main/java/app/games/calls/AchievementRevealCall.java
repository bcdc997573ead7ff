package app.games.calls;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.c1;

/**
 * This is the pending-result form of revealing, used by AchievementsImpl.reveal and, through
 * AchievementRevealImmediateCall, by revealImmediate.
 */
class AchievementRevealCall extends UpdateAchievementCall {
    final String achievementId;

    AchievementRevealCall(AchievementsImpl achievementsImpl, String achievementId, GoogleApiClient googleApiClient, String id) {
        super(achievementId, googleApiClient);
        this.achievementId = id;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        ((c1) anyClient).P(this, this.achievementId);
    }
}
