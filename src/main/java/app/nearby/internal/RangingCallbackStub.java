/*
 * Each instance keeps the app callback and a ListenerHolder for it. onRangingSuspended wraps the
 * event in a notifier and queues it on that holder, so the callback runs on the main thread. The
 * static helpers give notifier code the stored callback and turn a raw address into a UwbDevice.
 */
package app.nearby.internal;

import android.os.Looper;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.nearby.uwb.RangingSessionCallback;
import com.google.android.gms.nearby.uwb.UwbDevice;

/**
 * Receives the ranging session events for an app's RangingSessionCallback and hands them on through
 * a holder on the main looper.
 */
public final class RangingCallbackStub {
    private final RangingSessionCallback callback;
    final ListenerHolder holder;

    public RangingCallbackStub(RangingSessionCallback callback) {
        this.callback = callback;
        this.holder = ListenerHolders.createListenerHolder(callback, Looper.getMainLooper(), "RangingSessionCallback");
    }

    public void onRangingSuspended(RangingEvent event) {
        holder.notifyListener(new RangingSuspendedNotifier(this, event));
    }

    /**
     * The stub argument is not used; the device comes from the address alone.
     */
    static UwbDevice toDevice(RangingCallbackStub stub, byte[] address) {
        return UwbDevice.createForAddress(address);
    }

    static RangingSessionCallback getCallback(RangingCallbackStub stub) {
        return stub.callback;
    }
}
