/*
 * A LeaderboardsFailableCall built with the API client and a null second argument. doExecute
 * passes this operation itself and forceRefresh to the c1 client's p0.
 */
package app.games.calls;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.c1;

final class LoadPlayerStatsOperation extends LeaderboardsFailableCall {

    final boolean forceRefresh;

    LoadPlayerStatsOperation(ServiceRequestContext ignored, GoogleApiClient apiClient, boolean forceRefresh) {
        super(apiClient, null);
        this.forceRefresh = forceRefresh;
    }

    @Override
    protected final void doExecute(Api.AnyClient client) {
        ((c1) client).p0(this, forceRefresh);
    }
}
