/*
 * Call that, when executed, passes itself to the client's m0 method. Its failures become
 * GamesMetadataResultImpl through the parent class.
 */
package app.games.calls;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.c1;

final class GamesMetadataLoadCall extends GamesMetadataFailableCall {
    /**
     * The implementation reference is not kept, and null is passed for the holder, which the
     * parent ignores.
     */
    GamesMetadataLoadCall(GamesMetadataImpl gamesMetadataImpl, GoogleApiClient googleApiClient) {
        super(googleApiClient, null);
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) {
        ((c1) anyClient).m0(this);
    }
}
