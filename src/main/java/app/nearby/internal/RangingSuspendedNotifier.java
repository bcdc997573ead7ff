package app.nearby.internal;

import android.annotation.SuppressLint;

import com.google.android.gms.nearby.uwb.RangingSessionCallback;

/**
 * Delivers a ranging-suspended event. The event's address is turned into a device and sent along
 * with the event's reason.
 */
final class RangingSuspendedNotifier extends UwbNotifierBase {
    final RangingEvent event;
    final RangingCallbackStub stub;

    RangingSuspendedNotifier(final RangingCallbackStub stub, final RangingEvent event) {
        super();
        this.stub = stub;
        this.event = event;
    }

    /**
     * Normal path: the listener supplied by the holder gets the event.
     */
    @Override
    @SuppressLint("WrongConstant")
    public final void notifyListener(Object listener) {
        ((RangingSessionCallback) listener).onRangingSuspended(RangingCallbackStub.toDevice(this.stub, this.event.getAddress()), this.event.getReason());
    }

    /**
     * Runs when the holder does not deliver. The same event then goes to the callback taken from
     * stub.
     */
    @Override
    @SuppressLint("WrongConstant")
    public final void onNotifyListenerFailed() {
        RangingCallbackStub.getCallback(this.stub).onRangingSuspended(RangingCallbackStub.toDevice(this.stub, this.event.getAddress()), this.event.getReason());
    }
}
