package com.google.android.gms.nearby.uwb;

/** Stand-in for the UWB API's ranging session callback, with the event the client delivers. */
public interface RangingSessionCallback {
    void onRangingSuspended(UwbDevice device, int reason);
}
