package com.google.android.gms.nearby.connection;

/** Stand-in for the nearby connections API's bandwidth of a connection: a quality and a medium. */
public final class BandwidthInfo {
    private final int quality;
    private final int medium;

    BandwidthInfo(int quality, int medium) {
        this.quality = quality;
        this.medium = medium;
    }

    public int getQuality() {
        return quality;
    }

    public int getMedium() {
        return medium;
    }
}
