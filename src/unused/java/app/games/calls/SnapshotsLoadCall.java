/*
 * Call on VideosStatusCall that, when executed, hands itself to the client's w method. The
 * VideosImpl argument is ignored, and null is passed for the parent's second parameter.
 */
package app.games.calls;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.c1;

final class SnapshotsLoadCall extends VideosStatusCall {
    SnapshotsLoadCall(VideosImpl videosImpl, GoogleApiClient googleApiClient) {
        super(googleApiClient, null);
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) {
        ((c1) anyClient).w(this);
    }
}
