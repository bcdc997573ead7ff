/*
 * Players call that passes itself, the collection name "played_with", a count and the fixed flags
 * true and false to the client's C method.
 */
package app.games.calls;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.c1;

final class PlayedWithCountCall extends LoadPlayersCall {
    final int count;

    /**
     * The PlayersImpl argument is not kept; only the count is stored.
     */
    PlayedWithCountCall(PlayersImpl playersImpl, GoogleApiClient googleApiClient, int count) {
        super(googleApiClient);
        this.count = count;
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) {
        ((c1) anyClient).C(this, "played_with", this.count, true, false);
    }
}
