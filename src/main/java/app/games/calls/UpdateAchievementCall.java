package app.games.calls;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.zzj;

/**
 * Base of the pending-result achievement updates. A failed call yields an UpdateAchievementResult
 * that carries the id and the status.
 */
abstract class UpdateAchievementCall extends zzj {
    final String id;

    UpdateAchievementCall(String id, GoogleApiClient googleApiClient) {
        super(googleApiClient);
        this.id = id;
    }

    @Override
    public final Result createFailedResult(Status status) {
        return new Achievements.UpdateAchievementResult() {
            @Override
            public String getAchievementId() {
                return id;
            }

            @Override
            public Status getStatus() {
                return status;
            }
        };
    }
}
