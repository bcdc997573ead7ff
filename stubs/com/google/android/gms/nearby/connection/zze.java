package com.google.android.gms.nearby.connection;

/** Stand-in for the nearby connections API's BandwidthInfo builder, under the name the client calls. */
public final class zze {
    private int quality;
    private int medium;

    public zze zzb(int quality) {
        this.quality = quality;
        return this;
    }

    public zze zza(int medium) {
        this.medium = medium;
        return this;
    }

    public BandwidthInfo zzc() {
        return new BandwidthInfo(quality, medium);
    }
}
