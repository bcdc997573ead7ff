/*
 * Parcelable pair of a Bundle and an IBinder, written in SafeParcel layout as field 1 and field 2.
 * CREATOR, a BundleBinderCreator, is the reading side and has to match those field ids.
 */
package app.games.calls;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.games.internal.d1;

public final class ParcelableBundleBinder extends d1 {
    private final Bundle extras;
    private final IBinder binder;

    ParcelableBundleBinder(Bundle extras, IBinder binder) {
        this.extras = extras;
        this.binder = binder;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned start position lets finishObjectHeader fill in the object's total length
        // once both fields are written.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBundle(parcel, 1, extras, false);
        SafeParcelWriter.writeIBinder(parcel, 2, binder, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public static final Parcelable.Creator<ParcelableBundleBinder> CREATOR = new BundleBinderCreator();

    public ParcelableBundleBinder(BundleBinderSource source) {
        this(source.toBundle(), source.binder);
    }
}
