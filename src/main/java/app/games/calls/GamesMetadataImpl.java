/*
 * Legacy game-metadata API. getCurrentGame reads a value synchronously from the object returned by
 * Games.zzd, while loadGame enqueues a GamesMetadataLoadCall and returns its PendingResult.
 */
package app.games.calls;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Game;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesMetadata;

public final class GamesMetadataImpl implements GamesMetadata {
    @Override
    public final Game getCurrentGame(GoogleApiClient googleApiClient) {
        // The true flag is passed to Games.zzd, as in AchievementsImpl.
        return Games.zzd(googleApiClient, true).e();
    }

    @Override
    public final PendingResult<LoadGamesResult> loadGame(GoogleApiClient googleApiClient) {
        return googleApiClient.enqueue(new GamesMetadataLoadCall(this, googleApiClient));
    }
}
