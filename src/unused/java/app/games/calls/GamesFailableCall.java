/*
 * Abstract call base whose createFailedResult wraps a failure Status in GamesFailedResult and
 * passes itself along. The holder constructor argument is accepted but not stored.
 */
package app.games.calls;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.zzj;

abstract class GamesFailableCall extends zzj {
    @Override
    public final Result createFailedResult(Status status) {
        return new GamesFailedResult(this, status);
    }

    GamesFailableCall(GoogleApiClient googleApiClient, GamesCallHolder gamesCallHolder) {
        super(googleApiClient);
    }
}
