/*
 * Abstract call base whose failed results are LoadPlayerScoreResultImpl objects, which return a
 * null score. The holder constructor argument is accepted but not stored.
 */
package app.games.calls;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.zzj;

abstract class LeaderboardsFailableCallB extends zzj {
    LeaderboardsFailableCallB(GoogleApiClient googleApiClient, LeaderboardsHolderB leaderboardsHolderB) {
        super(googleApiClient);
    }

    @Override
    public final Result createFailedResult(Status status) {
        return new LoadPlayerScoreResultImpl(this, status);
    }
}
