package app.games.calls;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.c1;

/**
 * Sends a label, a flag and an int to the client, with this operation as the result target.
 */
final class LabelFlagOperation extends BooleanOperation {
  final String label;
  final boolean enabled;
  final int count;

  LabelFlagOperation(
      SnapshotRequestContext context,
      GoogleApiClient apiClient,
      String slotName,
      boolean requireAll,
      int requestId) {
    super(apiClient, null);
    // Parameter names differ from the fields: slotName becomes label, requireAll becomes enabled,
    // requestId becomes count.
    this.label = slotName;
    this.enabled = requireAll;
    this.count = requestId;
  }

  @Override
  protected final void doExecute(Api.AnyClient anyClient) {
    ((c1) anyClient).I(this, this.label, this.enabled, this.count);
  }
}
