package app.nearby.internal;

import android.annotation.SuppressLint;

import com.google.android.gms.nearby.uwb.RangingSessionCallback;

/**
 * Delivers a ranging-suspended event. The session address is turned into a device and sent along
 * with the session's reason.
 */
final class RangingSuspendedNotifier extends UwbNotifierBase {
    final RangingEvent session;
    final RangingCallbackStub outer;

    RangingSuspendedNotifier(final RangingCallbackStub uwbClient, final RangingEvent session) {
        super();
        this.outer = uwbClient;
        this.session = session;
    }

    /**
     * Normal path: the listener supplied by the holder gets the event.
     */
    @Override
    @SuppressLint("WrongConstant")
    public final void notifyListener(Object var1) {
        ((RangingSessionCallback) var1).onRangingSuspended(RangingCallbackStub.toDevice(this.outer, this.session.getAddress()), this.session.getReason());
    }

    /**
     * Runs when the holder does not deliver. The same event then goes to the callback taken from
     * outer.
     */
    @Override
    @SuppressLint("WrongConstant")
    public final void onNotifyListenerFailed() {
        RangingCallbackStub.getCallback(this.outer).onRangingSuspended(RangingCallbackStub.toDevice(this.outer, this.session.getAddress()), this.session.getReason());
    }
}
