/*
 * A SnapshotsFailableCall built with the API client and a null second argument. doExecute passes
 * this operation itself and forceLoad to the c1 client's E.
 */
package app.games.calls;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.c1;

final class LoadRecentsOperation extends SnapshotsFailableCall {

    final boolean forceLoad;

    LoadRecentsOperation(SnapshotRequestContext ignored, GoogleApiClient apiClient, boolean forceLoad) {
        super(apiClient, null);
        this.forceLoad = forceLoad;
    }

    @Override
    protected final void doExecute(Api.AnyClient client) {
        ((c1) client).E(this, forceLoad);
    }

}
