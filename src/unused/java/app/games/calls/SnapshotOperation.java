/*
 * An operation holding a name, three ints and a boolean for the c1 client's G method, which
 * doExecute calls with this operation first.
 */
package app.games.calls;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class SnapshotOperation extends FivArgOperation {
  final String name;
  final int count;
  final int flags;
  final int extra;
  final boolean force;

  SnapshotOperation(
      ServiceRequestContext context,
      GoogleApiClient apiClient,
      String queueName,
      int limit,
      int timeout,
      int ttlSeconds,
      boolean clean) {
    super(apiClient, null);
    // The constructor's parameters map by position: queueName to name, limit to count, timeout to
    // flags, ttlSeconds to extra, and clean to force.
    this.name = queueName;
    this.count = limit;
    this.flags = timeout;
    this.extra = ttlSeconds;
    this.force = clean;
  }

  @Override
  protected final void doExecute(Api.AnyClient anyClient) {
    ((com.google.android.gms.games.internal.c1)
            anyClient)
        .G(
            this,
            this.name,
            this.count,
            this.flags,
            this.extra,
            this.force);
  }
}
