/*
 * An operation that, once run on a NearbyService client, calls lookupById with itself and the id
 * taken from the constructor's referenceId argument.
 */
package app.nearby.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class LookupByIdOperation extends KeyRequestOperation {
  final String requestId;

  LookupByIdOperation(
      KeyRequestContext context, GoogleApiClient apiClient, String referenceId) {
    super(apiClient, null);
    this.requestId = referenceId;
  }

  @Override
  protected final void doExecute(Api.AnyClient anyClient) {
    ((NearbyService) anyClient)
        .lookupById(this, this.requestId);
  }
}
