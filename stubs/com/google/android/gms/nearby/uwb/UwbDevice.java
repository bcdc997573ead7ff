package com.google.android.gms.nearby.uwb;

/** Stand-in for the UWB API's peer device, known by its address. */
public final class UwbDevice {
    private final byte[] address;

    private UwbDevice(byte[] address) {
        this.address = address;
    }

    public static UwbDevice createForAddress(byte[] address) {
        return new UwbDevice(address);
    }

    public byte[] getAddress() {
        return address;
    }
}
