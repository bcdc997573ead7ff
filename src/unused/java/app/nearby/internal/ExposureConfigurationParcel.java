/*
 * A parcelable pairing an ExposureConfiguration with an IStatusCallback. It is written as
 * safe-parcel field 3 for the callback binder and field 4 for the configuration, and read back
 * through the ExposureConfigurationCreator CREATOR. An instance comes either from the binder
 * constructor, or empty from the tag constructor and then filled by the static setStatusCallback.
 */
package app.nearby.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.nearby.exposurenotification.ExposureConfiguration;

public final class ExposureConfigurationParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ExposureConfigurationParcel> CREATOR = new ExposureConfigurationCreator();
    private ExposureConfiguration configuration;
    private IStatusCallback statusCallback;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ExposureConfigurationParcel) {
            ExposureConfigurationParcel exposureConfigurationParcel = (ExposureConfigurationParcel) obj;
            // Both fields are compared with Objects.equal, so two parcels with null callbacks and
            // equal configurations are equal. hashCode uses the same pair.
            if (Objects.equal(this.statusCallback, exposureConfigurationParcel.statusCallback) && Objects.equal(this.configuration, exposureConfigurationParcel.configuration)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.statusCallback, this.configuration);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int a = SafeParcelWriter.beginObjectHeader(parcel);
        // Only the callback's binder is written for it, and the flags i are passed on to the
        // configuration's own parceling.
        SafeParcelWriter.writeIBinder(parcel, 3, this.statusCallback.asBinder(), false);
        SafeParcelWriter.writeParcelable(parcel, 4, this.configuration, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, a);
    }

    ExposureConfigurationParcel(IBinder iBinder, ExposureConfiguration exposureConfiguration) {
        // Stub.asInterface turns the received binder into a callback object, which is either the
        // local implementation or a proxy over the binder.
        this.statusCallback = IStatusCallback.Stub.asInterface(iBinder);
        this.configuration = exposureConfiguration;
    }

    private ExposureConfigurationParcel() {
    }

    // Empty instance, filled in through setStatusCallback
    ExposureConfigurationParcel(ExposureConfigurationTag tag) {
    }

    static void setStatusCallback(ExposureConfigurationParcel exposureConfigurationParcel, IStatusCallback statusCallback) {
        exposureConfigurationParcel.statusCallback = statusCallback;
    }
}
