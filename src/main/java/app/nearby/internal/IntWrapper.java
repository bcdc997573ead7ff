/*
 * A parcelable holder for one int, written as safe-parcel field 1 and read back through the
 * StatusResultCreator CREATOR. Equality and hashing both use only that int.
 */
package app.nearby.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class IntWrapper extends AbstractSafeParcelable {
    public static final Parcelable.Creator<IntWrapper> CREATOR = new StatusResultCreator();
    private int value;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof IntWrapper) {
            IntWrapper intWrapper = (IntWrapper) obj;
            // Objects.equal compares the boxed ints by value, so 3 and 3 match while 3 and 4 do
            // not.
            if (Objects.equal(this.value, intWrapper.value)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.value);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginObjectHeader returns the position that finishObjectHeader needs to fill in the
        // object's length, so the two calls must bracket every field write.
        int a = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.value);
        SafeParcelWriter.finishObjectHeader(parcel, a);
    }

    IntWrapper(int i) {
        this.value = i;
    }

    private IntWrapper() {
    }
}
