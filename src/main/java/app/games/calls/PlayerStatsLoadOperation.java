/*
 * Runs the pending-result load of player statistics. doExecute passes this call and the refresh
 * flag to the client's loadPlayerStats. createFailedResult builds the failure result, which
 * carries the status and no statistics.
 */
package app.games.calls;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.games.stats.PlayerStats;
import com.google.android.gms.games.stats.Stats;
import com.google.android.gms.games.zzj;

/**
 * The pending-result load of PlayerStatsLoader. A failure yields the status and no statistics.
 */
final class PlayerStatsLoadOperation extends zzj {
    final boolean forceRefresh;

    PlayerStatsLoadOperation(PlayerStatsLoader playerStatsLoader, GoogleApiClient googleApiClient, boolean forceRefresh) {
        super(googleApiClient);
        this.forceRefresh = forceRefresh;
    }

    /**
     * This call itself is handed over, so the client can set its result once the load finishes.
     */
    @Override
    protected final void doExecute(Api.AnyClient anyClient) {
        ((c1) anyClient).loadPlayerStats(this, this.forceRefresh);
    }

    @Override
    public final Result createFailedResult(Status status) {
        return new Stats.LoadPlayerStatsResult() {
            @Override
            public PlayerStats getPlayerStats() {
                // After a failure the statistics are always null, so callers must check the status
                // or test for null before reading them.
                return null;
            }

            @Override
            public Status getStatus() {
                return status;
            }
        };
    }
}
