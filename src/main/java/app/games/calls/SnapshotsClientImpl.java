/*
 * Implements SnapshotsClient by wrapping each operation in a RemoteCall object and submitting it
 * as a TaskApiCall tagged with a method key. Queries such as the select intent, load and size
 * limits go through doRead, while open, commit, discard, delete and conflict resolution go through
 * doWrite. Every open overload funnels into the three-argument open. Both resolveConflict
 * overloads build the same ResolveConflictCall under key 6675. The class declares no fields of its
 * own.
 */
package app.games.calls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

public final class SnapshotsClientImpl extends GamesBaseClient implements SnapshotsClient {

    /**
     * Both constructors just pass their arguments on to GamesBaseClient.
     */
    public SnapshotsClientImpl(Activity activity, Games.GamesOptions settings) {
        super(activity, settings);
    }

    public SnapshotsClientImpl(Context context, Games.GamesOptions settings) {
        super(context, settings);
    }

    @Override
    public final Task<Intent> getSelectSnapshotIntent(String title,
                                                      boolean allowAddButton,
                                                      boolean allowDelete,
                                                      int maxSnapshots) {
        // Title, button flags and maxSnapshots are passed unchanged to SelectSnapshotIntentCall,
        // and the request runs as a read.
        return doRead(TaskApiCall.builder()
                .run(new SelectSnapshotIntentCall(title, allowAddButton,
                        allowDelete, maxSnapshots))
                .setMethodKey(6669)
                .build());
    }

    @Override
    public final Task<AnnotatedData<SnapshotMetadataBuffer>> load(boolean forceReload) {
        // Runs LoadSnapshotsCall, which hands forceReload and the task on to the c1 client's F.
        return doRead(TaskApiCall.builder()
                .run(new LoadSnapshotsCall(forceReload))
                .setMethodKey(6670)
                .build());
    }

    @Override
    public final Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound) {
        // Same as the three-argument open with conflictPolicy -1, the same value the
        // single-argument metadata overload passes.
        return open(fileName, createIfNotFound, -1);
    }

    @Override
    public final Task<DataOrConflict<Snapshot>> open(String fileName,
                                                     boolean createIfNotFound,
                                                     int conflictPolicy) {
        // Opening goes through doWrite rather than doRead. Every open overload ends here with key
        // 6671.
        return doWrite(TaskApiCall.builder()
                .run(new OpenSnapshotCall(fileName,
                        createIfNotFound, conflictPolicy))
                .setMethodKey(6671)
                .build());
    }

    @Override
    public final Task<DataOrConflict<Snapshot>> open(SnapshotMetadata metadata) {
        // Opens by the metadata's unique name with createIfNotFound false, so this path never asks
        // for a new snapshot to be created.
        return open(metadata.getUniqueName(), false, -1);
    }

    @Override
    public final Task<DataOrConflict<Snapshot>> open(SnapshotMetadata metadata, int conflictPolicy) {
        return open(metadata.getUniqueName(), false, conflictPolicy);
    }

    @Override
    public final Task<SnapshotMetadata> commitAndClose(Snapshot snapshot,
                                                       SnapshotMetadataChange change) {
        // Snapshot and change are handed to CommitAndCloseCall as given, and the task yields a
        // SnapshotMetadata.
        return doWrite(TaskApiCall.builder()
                .run(new CommitAndCloseCall(snapshot, change))
                .setMethodKey(6672)
                .build());
    }

    @Override
    public final Task<Void> discardAndClose(Snapshot snapshot) {
        // Runs DiscardSnapshotCall, whose accept calls the c1 client's s and completes the Void
        // task with null.
        return doWrite(TaskApiCall.builder()
                .run(new DiscardSnapshotCall(snapshot))
                .setMethodKey(6673)
                .build());
    }

    @Override
    public final Task<String> delete(SnapshotMetadata metadata) {
        return doWrite(TaskApiCall.builder()
                .run(new DeleteSnapshotCall(metadata))
                .setMethodKey(6674)
                .build());
    }

    @Override
    public final Task<Integer> getMaxDataSize() {
        // Runs MaxDataSizeCall, which completes the task from the c1 client's J0().
        return doRead(TaskApiCall.builder()
                .run(MaxDataSizeCall.instance)
                .setMethodKey(6667)
                .build());
    }

    @Override
    public final Task<Integer> getMaxCoverImageSize() {
        // Uses GetLoadedCountCall, which completes the task from the c1 client's N0(), under its
        // own key 6668.
        return doRead(TaskApiCall.builder()
                .run(GetLoadedCountCall.instance)
                .setMethodKey(6668)
                .build());
    }

    @Override
    public final Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId,
                                                                Snapshot snapshot) {
        // Builds a change copied from the snapshot's current metadata via fromMetadata. Resolving
        // with a Snapshot therefore keeps its existing metadata values instead of applying new
        // edits.
        SnapshotMetadata metadata = snapshot.getMetadata();
        SnapshotMetadataChange.Builder builder = new SnapshotMetadataChange.Builder();
        builder.fromMetadata(metadata);
        SnapshotMetadataChange change = builder.build();

        // Snapshot id and contents come from the same snapshot, giving the same
        // ResolveConflictCall and key as the four-argument overload.
        String snapshotId = metadata.getSnapshotId();
        SnapshotContents contents = snapshot.getSnapshotContents();
        return doWrite(TaskApiCall.builder()
                .run(new ResolveConflictCall(conflictId,
                        snapshotId, change, contents))
                .setMethodKey(6675)
                .build());
    }

    @Override
    public final Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId,
                                                                String snapshotId,
                                                                SnapshotMetadataChange metadataChange,
                                                                SnapshotContents contents) {
        // The caller supplies the id, change and contents directly, so nothing is read from a
        // Snapshot.
        return doWrite(TaskApiCall.builder()
                .run(new ResolveConflictCall(conflictId,
                        snapshotId, metadataChange, contents))
                .setMethodKey(6675)
                .build());
    }
}
