/*
 * Abstract base for game-metadata calls whose createFailedResult wraps a failure Status in
 * GamesMetadataResultImpl. The holder argument is accepted but not stored.
 */
package app.games.calls;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.zzj;

abstract class GamesMetadataFailableCall extends zzj {
    GamesMetadataFailableCall(GoogleApiClient googleApiClient, GamesMetadataHolder gamesMetadataHolder) {
        super(googleApiClient);
    }

    /**
     * The failed result's game buffer is built by GamesMetadataResultImpl itself, not from the
     * status.
     */
    @Override
    public final Result createFailedResult(Status status) {
        return new GamesMetadataResultImpl(this, status);
    }
}
