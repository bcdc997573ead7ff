package com.google.android.gms.nearby.messages;

/** Stand-in for the nearby messages API's Bluetooth LE signal of a message: its strength (RSSI). */
public final class BleSignal {
    private final int rssi;

    public BleSignal(int rssi) {
        this.rssi = rssi;
    }

    public int getRssi() {
        return rssi;
    }
}
