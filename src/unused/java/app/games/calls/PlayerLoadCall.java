/*
 * Call on CaptureAvailableBaseCall that, when executed, passes itself and a count to the client's
 * c0 method. The VideosImpl argument is not kept, and null fills the parent's second parameter.
 */
package app.games.calls;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.c1;

final class PlayerLoadCall extends CaptureAvailableBaseCall {
    final int count;

    PlayerLoadCall(VideosImpl videosImpl, GoogleApiClient googleApiClient, int count) {
        super(googleApiClient, null);
        this.count = count;
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) {
        ((c1) anyClient).c0(this, this.count);
    }
}
