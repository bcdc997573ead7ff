/*
 * Failure result for game-metadata loads that carries the given Status. getGames builds a fresh
 * GameBuffer from DataHolder.e(14) on every call, and release does nothing.
 */
package app.games.calls;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.GameBuffer;
import com.google.android.gms.games.GamesMetadata;

final class GamesMetadataResultImpl implements GamesMetadata.LoadGamesResult {
    final Status status;

    @Override
    public final GameBuffer getGames() {
        return new GameBuffer(DataHolder.e(14));
    }

    /**
     * The call argument is not stored; only the status is kept.
     */
    GamesMetadataResultImpl(GamesMetadataFailableCall gamesMetadataFailableCall, Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final void release() {
    }
}
