/*
 * Call that, when executed, forwards itself, an achievement ID and a step count to the client's Q
 * method.
 */
package app.games.calls;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.c1;

class AchievementSetStepsCall extends UpdateAchievementCall {
    final String achievementId;
    final int steps;

    /**
     * The superclass gets the second argument while the field keeps the fourth. AchievementsImpl
     * passes the same ID for both, and the first argument is not stored.
     */
    AchievementSetStepsCall(AchievementsImpl achievementsImpl, String achievementId, GoogleApiClient googleApiClient, String id, int steps) {
        super(achievementId, googleApiClient);
        this.achievementId = id;
        this.steps = steps;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        ((c1) anyClient).Q(this, this.achievementId, this.steps);
    }
}
