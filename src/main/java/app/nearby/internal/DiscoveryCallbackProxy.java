package app.nearby.internal;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder proxy bound to the discovery callback descriptor. It adds no methods.
 */
public final class DiscoveryCallbackProxy extends RemoteProxy implements IInterface {
    DiscoveryCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.nearby.internal.connection.IDiscoveryCallback");
    }
}
