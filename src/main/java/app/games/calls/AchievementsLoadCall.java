/*
 * Runs the pending-result load of every achievement. doExecute passes this call and the
 * force-reload flag to the client's f0. createFailedResult builds the result for a failed call
 * from the status alone, so a caller reading the buffer after a failure gets a buffer object, not
 * null.
 */
package app.games.calls;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.games.zzj;

/**
 * The pending-result load of AchievementsImpl. A failure yields the status with an empty buffer.
 */
final class AchievementsLoadCall extends zzj {
    final boolean forceReload;

    AchievementsLoadCall(AchievementsImpl achievementsImpl, GoogleApiClient googleApiClient, boolean forceReload) {
        super(googleApiClient);
        this.forceReload = forceReload;
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) {
        ((c1) anyClient).f0(this, this.forceReload);
    }

    @Override
    public final Result createFailedResult(Status status) {
        return new Achievements.LoadAchievementsResult() {
            @Override
            public AchievementBuffer getAchievements() {
                // Each call builds a new buffer from DataHolder.e with the status code. Repeated
                // calls give separate buffers, each of which the caller must release.
                return new AchievementBuffer(DataHolder.e(status.getStatusCode()));
            }

            @Override
            public Status getStatus() {
                // The status returned is the one given to createFailedResult, unchanged.
                return status;
            }
        };
    }
}
