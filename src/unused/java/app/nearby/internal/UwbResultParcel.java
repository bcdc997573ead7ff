/*
 * A parcelable wrapping one UwbResultListener, written as its binder in safe-parcel field 1 and
 * read through the UwbCreator CREATOR. equals and hashCode look only at the listener. An instance
 * is built from a binder, or empty from the tag constructor and then filled by setListener.
 */
package app.nearby.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class UwbResultParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<UwbResultParcel> CREATOR = new UwbCreator();
    private UwbResultListener listener;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof UwbResultParcel) {
            // Objects.equal counts two parcels with null listeners as equal.
            return Objects.equal(this.listener, ((UwbResultParcel) obj).listener);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.listener);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int a = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeIBinder(parcel, 1, this.listener.asBinder(), false);
        SafeParcelWriter.finishObjectHeader(parcel, a);
    }

    UwbResultParcel(IBinder iBinder) {
        UwbResultListener uwbResultListener;
        // A null binder gives a null listener. Otherwise a same-process object implementing the
        // boolean-result descriptor is used directly, and any other binder is wrapped in a
        // UwbResultProxy.
        if (iBinder == null) {
            uwbResultListener = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.nearby.uwb.internal.IBooleanResultListener");
            if (queryLocalInterface instanceof UwbResultListener) {
                uwbResultListener = (UwbResultListener) queryLocalInterface;
            } else {
                uwbResultListener = new UwbResultProxy(iBinder);
            }
        }
        this.listener = uwbResultListener;
    }

    private UwbResultParcel() {
    }

    // Empty instance, filled in through setListener
    UwbResultParcel(UwbResultTag tag) {
    }

    static void setListener(UwbResultParcel uwbResultParcel, UwbResultListener listener) {
        uwbResultParcel.listener = listener;
    }
}
