/*
 * Players call that sends a count, a fixed false flag and a caller-chosen forceReload to the
 * client's o0 method. GameCountLoadCall uses the same method with true and false fixed instead.
 */
package app.games.calls;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.c1;

final class PlayerCountLoadCall extends LoadPlayersCall {
    final boolean forceReload;
    final int count;

    PlayerCountLoadCall(PlayersImpl playersImpl, GoogleApiClient googleApiClient, int count, boolean forceReload) {
        super(googleApiClient);
        this.count = count;
        this.forceReload = forceReload;
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) {
        ((c1) anyClient).o0(this, this.count, false, this.forceReload);
    }
}
