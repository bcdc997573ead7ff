/*
 * Base class for client-side binder proxies. A subclass takes a request parcel stamped with the
 * interface descriptor from createRequestParcel, fills it, and sends it with transactForResult or
 * transactOneWay. Both send methods recycle the request parcel, so it must not be touched
 * afterwards. Any failure is rethrown unchecked through rethrow.
 */
package app.nearby.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class RemoteProxy implements IInterface {
    private final IBinder binder;
    private final String interfaceName;

    protected final Parcel createRequestParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.interfaceName);
        return obtain;
    }

    protected final void transactForResult(int i, Parcel parcel) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                // Flag 0 makes a blocking call. readException rethrows any exception the remote
                // side wrote into the reply, and it runs before either parcel is recycled.
                this.binder.transact(i, parcel, obtain, 0);
                obtain.readException();
            } finally {
                parcel.recycle();
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    protected final void transactOneWay(int i, Parcel parcel) {
        try {
            try {
                // Flag 1 is IBinder.FLAG_ONEWAY, so the call returns without waiting and no reply
                // parcel is used.
                this.binder.transact(i, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    protected RemoteProxy(IBinder binder, String interfaceName) {
        this.binder = binder;
        this.interfaceName = interfaceName;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
