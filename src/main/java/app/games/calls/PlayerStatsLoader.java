/*
 * Serves the Stats API by enqueueing a PlayerStatsLoadOperation on the caller's GoogleApiClient
 * and returning the PendingResult from enqueue. The loader holds no state.
 */
package app.games.calls;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.stats.Stats;

public final class PlayerStatsLoader implements Stats {
    public PlayerStatsLoader() {
    }

    @Override
    public final PendingResult<Stats.LoadPlayerStatsResult> loadPlayerStats(GoogleApiClient client, boolean forceRefresh) {
        return client.enqueue(new PlayerStatsLoadOperation(this, client, forceRefresh));
    }
}
