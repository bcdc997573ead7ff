package com.google.android.gms.nearby.connection;

/** Stand-in for the nearby connections API's lifecycle callback, with the one event the client delivers. */
public abstract class ConnectionLifecycleCallback {
    public abstract void onBandwidthChanged(String endpointId, BandwidthInfo info);
}
