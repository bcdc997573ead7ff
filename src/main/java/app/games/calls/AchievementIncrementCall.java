/*
 * Wraps one achievement increment as a pending-result call. doExecute hands this call with the
 * stored id and step count to the client's a0, and UpdateAchievementCall supplies the failure
 * result.
 */
package app.games.calls;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.c1;

/**
 * This is the pending-result form of incrementing, used by AchievementsImpl.increment and, through
 * AchievementIncrementImmediateCall, by incrementImmediate.
 */
class AchievementIncrementCall extends UpdateAchievementCall {
    final String achievementId;
    final int steps;

    /**
     * The AchievementsImpl argument is not stored. The base class keeps achievementId for failure
     * results, while the id argument is what the client receives.
     */
    AchievementIncrementCall(AchievementsImpl achievementsImpl, String achievementId, GoogleApiClient googleApiClient, String id, int steps) {
        super(achievementId, googleApiClient);
        this.achievementId = id;
        this.steps = steps;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        ((c1) anyClient).a0(this, this.achievementId, this.steps);
    }
}
