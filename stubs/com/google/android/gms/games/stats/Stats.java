package com.google.android.gms.games.stats;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/** Stand-in for the games API: the older API's player statistics. */
public interface Stats {
    PendingResult<LoadPlayerStatsResult> loadPlayerStats(GoogleApiClient googleApiClient, boolean forceRefresh);

    interface LoadPlayerStatsResult extends Result {
        PlayerStats getPlayerStats();
    }
}
