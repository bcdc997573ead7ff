/*
 * An operation carrying a Snapshot and a SnapshotMetadataChange, both stored as given when
 * constructed. doExecute casts the client to c1 and calls its o method with this operation
 * followed by both values.
 */
package app.games.calls;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.c1;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;

final class SnapshotChangeOperation extends GamesFailableCall {
  final Snapshot snapshot;
  final SnapshotMetadataChange change;

  SnapshotChangeOperation(
      SnapshotRequestContext context,
      GoogleApiClient apiClient,
      Snapshot snapshot,
      SnapshotMetadataChange metadataChange) {
    super(apiClient, null);
    this.snapshot = snapshot;
    this.change = metadataChange;
  }

  @Override
  protected final void doExecute(Api.AnyClient anyClient) {
    ((c1) anyClient).o(this, this.snapshot, this.change);
  }
}
