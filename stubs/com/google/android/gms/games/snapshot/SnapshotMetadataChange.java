package com.google.android.gms.games.snapshot;

/** Stand-in for the games API: the metadata a commit sets; a null description leaves it as it is. */
public final class SnapshotMetadataChange {
    private final String description;

    private SnapshotMetadataChange(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public static final class Builder {
        private String description;

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder fromMetadata(SnapshotMetadata metadata) {
            return setDescription(metadata.getDescription());
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange(description);
        }
    }
}
