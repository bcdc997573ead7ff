package com.google.android.gms.nearby.messages;

/** Stand-in for the nearby messages API's listener: an app overrides the events it wants. */
public abstract class MessageListener {
    public void onFound(Message message) {
    }

    public void onLost(Message message) {
    }

    public void onDistanceChanged(Message message, Distance distance) {
    }

    public void onBleSignalChanged(Message message, BleSignal bleSignal) {
    }
}
