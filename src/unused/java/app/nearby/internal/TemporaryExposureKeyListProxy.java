/*
 * A client-side proxy that binds a remote binder to the temporary-exposure-key-list callback
 * descriptor through RemoteProxy, so it can be used where a TemporaryExposureKeyListCallback is
 * expected.
 */
package app.nearby.internal;

import android.os.IBinder;

import com.google.android.gms.common.api.Status;

import java.util.List;

public final class TemporaryExposureKeyListProxy extends RemoteProxy implements TemporaryExposureKeyListCallback {
    TemporaryExposureKeyListProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.nearby.exposurenotification.internal.ITemporaryExposureKeyListCallback");
    }

    @Override
    public final void onTemporaryExposureKeyList(Status status, List list) {
        throw null;
    }
}
