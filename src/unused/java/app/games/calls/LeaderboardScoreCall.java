/*
 * Call extending VideosCall that, when executed, hands itself to the client's u method. The
 * VideosImpl argument is ignored, and null fills the parent's second parameter.
 */
package app.games.calls;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.c1;

final class LeaderboardScoreCall extends VideosCall {
    LeaderboardScoreCall(VideosImpl videosImpl, GoogleApiClient googleApiClient) {
        super(googleApiClient, null);
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) {
        ((c1) anyClient).u(this);
    }
}
