/*
 * An operation whose doExecute calls the c1 client's z0 method with itself, null, and the stored
 * name, pageSize and limit, in that order. The constructor's category argument becomes name.
 */
package app.games.calls;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.c1;

final class NameCountOperation extends LeaderboardsFailableCallB {
  final String name;
  final int pageSize;
  final int limit;

  NameCountOperation(
      ServiceRequestContext context,
      GoogleApiClient apiClient,
      String category,
      int pageSize,
      int limit) {
    super(apiClient, null);
    this.name = category;
    this.pageSize = pageSize;
    this.limit = limit;
  }

  @Override
  protected final void doExecute(Api.AnyClient anyClient) {
    ((c1) anyClient).z0(this, null, this.name, this.pageSize, this.limit);
  }
}
