/*
 * Players call that forwards itself and a count to the client's o0 method with the two flags fixed
 * at true and false.
 */
package app.games.calls;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.c1;

final class GameCountLoadCall extends LoadPlayersCall {
    final int count;

    /**
     * The PlayersImpl argument is not stored; only the count is kept.
     */
    GameCountLoadCall(PlayersImpl playersImpl, GoogleApiClient googleApiClient, int count) {
        super(googleApiClient);
        this.count = count;
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) {
        ((c1) anyClient).o0(this, this.count, true, false);
    }
}
