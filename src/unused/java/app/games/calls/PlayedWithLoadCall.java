/*
 * Players call for the "played_with" collection that forwards a count and a caller-chosen
 * forceReload flag to the client's C method. The flag before forceReload is fixed at false.
 */
package app.games.calls;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.c1;

final class PlayedWithLoadCall extends LoadPlayersCall {
    final boolean forceReload;
    final int count;

    /**
     * The parameters come with count before forceReload, and both are stored exactly as given.
     */
    PlayedWithLoadCall(PlayersImpl playersImpl, GoogleApiClient googleApiClient, int count, boolean forceReload) {
        super(googleApiClient);
        this.count = count;
        this.forceReload = forceReload;
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) {
        ((c1) anyClient).C(this, "played_with", this.count, false, this.forceReload);
    }
}
