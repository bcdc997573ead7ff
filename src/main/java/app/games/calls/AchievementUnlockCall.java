package app.games.calls;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.c1;

/**
 * This is the pending-result form of unlocking, used by AchievementsImpl.unlock and, through
 * AchievementUnlockImmediateCall, by unlockImmediate.
 */
class AchievementUnlockCall extends UpdateAchievementCall {
    final String achievementId;

    AchievementUnlockCall(AchievementsImpl achievementsImpl, String achievementId, GoogleApiClient googleApiClient, String id) {
        super(achievementId, googleApiClient);
        this.achievementId = id;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        ((c1) anyClient).A0(this, this.achievementId);
    }
}
