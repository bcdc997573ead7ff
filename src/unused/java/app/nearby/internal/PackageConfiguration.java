/*
 * A parcelable carrying only a PackageConfigurationCallback, sent as its binder in safe-parcel
 * field 1 and rebuilt through the PackageConfigurationCreator CREATOR. Equality and hashing depend
 * only on the callback. An instance is built either from a binder, or empty from the tag
 * constructor and then filled by setCallback.
 */
package app.nearby.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class PackageConfiguration extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PackageConfiguration> CREATOR = new PackageConfigurationCreator();
    private PackageConfigurationCallback callback;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PackageConfiguration) {
            PackageConfiguration packageConfiguration = (PackageConfiguration) obj;
            if (Objects.equal(this.callback, packageConfiguration.callback)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.callback);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int a = SafeParcelWriter.beginObjectHeader(parcel);
        // The flags argument goes unused because only a binder is written.
        SafeParcelWriter.writeIBinder(parcel, 1, this.callback.asBinder(), false);
        SafeParcelWriter.finishObjectHeader(parcel, a);
    }

    PackageConfiguration(IBinder iBinder) {
        PackageConfigurationCallback packageConfigurationCallback;
        // A null binder leaves the callback null.
        if (iBinder == null) {
            packageConfigurationCallback = null;
        } else {
            // queryLocalInterface returns an object only when the binder lives in this process and
            // implements the named descriptor. In that case it is used directly without IPC;
            // otherwise calls go through a PackageConfigurationProxy over the binder.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.nearby.exposurenotification.internal.IPackageConfigurationCallback");
            if (queryLocalInterface instanceof PackageConfigurationCallback) {
                packageConfigurationCallback = (PackageConfigurationCallback) queryLocalInterface;
            } else {
                packageConfigurationCallback = new PackageConfigurationProxy(iBinder);
            }
        }
        this.callback = packageConfigurationCallback;
    }

    private PackageConfiguration() {
    }

    // Empty instance, filled in through setCallback
    PackageConfiguration(PackageConfigurationTag tag) {
    }

    static void setCallback(PackageConfiguration packageConfiguration, PackageConfigurationCallback callback) {
        packageConfiguration.callback = callback;
    }
}
