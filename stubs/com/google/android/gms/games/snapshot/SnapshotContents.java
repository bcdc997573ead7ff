package com.google.android.gms.games.snapshot;

/** Stand-in for the games API: the bytes of an opened saved game. */
public final class SnapshotContents {
    private byte[] bytes;

    public SnapshotContents(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] readFully() {
        return bytes.clone();
    }

    public void writeBytes(byte[] content) {
        bytes = content.clone();
    }
}
