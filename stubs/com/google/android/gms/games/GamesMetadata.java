package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/** Stand-in for the games API: the older API's game metadata. */
public interface GamesMetadata {
    Game getCurrentGame(GoogleApiClient googleApiClient);

    PendingResult<LoadGamesResult> loadGame(GoogleApiClient googleApiClient);

    interface LoadGamesResult extends Result {
        GameBuffer getGames();

        void release();
    }
}
