/*
 * A LeaderboardsFailableCall built with the API client and a null second argument. doExecute
 * passes this operation itself, along with name and forceLoad, to the c1 client's q0.
 */
package app.games.calls;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.c1;

final class LoadNamedOperation extends LeaderboardsFailableCall {

    final boolean forceLoad;
    final String name;

    LoadNamedOperation(ServiceRequestContext ignored, GoogleApiClient apiClient, String name, boolean forceLoad) {
        super(apiClient, null);
        this.name = name;
        this.forceLoad = forceLoad;
    }

    @Override
    protected final void doExecute(Api.AnyClient client) {
        ((c1) client).q0(this, name, forceLoad);
    }

}
