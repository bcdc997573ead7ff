package com.google.android.gms.games;

import android.content.Intent;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

/** Stand-in for the games API: the saved-games (snapshots) client. */
public interface SnapshotsClient {
    Task<Intent> getSelectSnapshotIntent(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots);

    Task<AnnotatedData<SnapshotMetadataBuffer>> load(boolean forceReload);

    Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound);

    Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound, int conflictPolicy);

    Task<DataOrConflict<Snapshot>> open(SnapshotMetadata metadata);

    Task<DataOrConflict<Snapshot>> open(SnapshotMetadata metadata, int conflictPolicy);

    Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change);

    Task<Void> discardAndClose(Snapshot snapshot);

    Task<String> delete(SnapshotMetadata metadata);

    Task<Integer> getMaxDataSize();

    Task<Integer> getMaxCoverImageSize();

    Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot);

    Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, String snapshotId, SnapshotMetadataChange metadataChange, SnapshotContents contents);

    /** Either the opened data or a conflict to resolve. */
    final class DataOrConflict<T> {
        private final T data;
        private final SnapshotConflict conflict;

        public DataOrConflict(T data, SnapshotConflict conflict) {
            this.data = data;
            this.conflict = conflict;
        }

        public boolean isConflict() {
            return conflict != null;
        }

        /**
         * Returns the data even in a conflict, when it is null here. The library's getData throws
         * IllegalStateException when there is a conflict.
         */
        public T getData() {
            return data;
        }

        /**
         * Returns null when there is no conflict. The library's getConflict throws
         * IllegalStateException in that case.
         */
        public SnapshotConflict getConflict() {
            return conflict;
        }
    }

    /** The stored snapshot and a later commit made from an older copy of it. */
    final class SnapshotConflict {
        private final String conflictId;
        private final Snapshot snapshot;
        private final Snapshot conflictingSnapshot;

        public SnapshotConflict(String conflictId, Snapshot snapshot, Snapshot conflictingSnapshot) {
            this.conflictId = conflictId;
            this.snapshot = snapshot;
            this.conflictingSnapshot = conflictingSnapshot;
        }

        public String getConflictId() {
            return conflictId;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        public Snapshot getConflictingSnapshot() {
            return conflictingSnapshot;
        }
    }
}
