/*
 * Wraps a binder as the discovery callback interface by handing RemoteProxy its descriptor.
 */
package app.nearby.internal;

import android.os.IBinder;
import android.os.IInterface;

public final class DiscoveryCallbackStub extends RemoteProxy implements IInterface {
    DiscoveryCallbackStub(IBinder binder) {
        super(binder, "com.google.android.gms.nearby.internal.connection.IDiscoveryCallback");
    }
}
