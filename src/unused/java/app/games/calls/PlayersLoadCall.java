/*
 * Players call that forwards a single player ID and a forceReload flag to the client's v0 method.
 * Neither value is checked here, so a null ID reaches the client as is.
 */
package app.games.calls;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.c1;

final class PlayersLoadCall extends LoadPlayersCall {
    final boolean forceReload;
    final String playerId;

    PlayersLoadCall(PlayersImpl playersImpl, GoogleApiClient googleApiClient, String playerId, boolean forceReload) {
        super(googleApiClient);
        this.playerId = playerId;
        this.forceReload = forceReload;
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) {
        ((c1) anyClient).v0(this, this.playerId, this.forceReload);
    }
}
