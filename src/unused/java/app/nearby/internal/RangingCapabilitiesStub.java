/*
 * Binder proxy for the ranging capabilities listener, created through RemoteProxy from a binder
 * and that interface's descriptor.
 */
package app.nearby.internal;

import android.os.IBinder;

public final class RangingCapabilitiesStub extends RemoteProxy implements ExposureSetting {
    RangingCapabilitiesStub(IBinder binder) {
        super(binder, "com.google.android.gms.nearby.uwb.internal.IRangingCapabilitiesResultListener");
    }

    @Override
    public final void onRangingCapabilities(RangingConfig result) {
        throw null;
    }
}
