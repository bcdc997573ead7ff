/*
 * Parcel creator that rebuilds an IntWrapper from a safe-parcel object, plus a factory for typed
 * IntWrapper arrays.
 */
package app.nearby.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads an IntWrapper whose only known field is id 1, the status code. Every other field is
 * skipped.
 */
public final class StatusResultCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays 0 when field 1 is absent; if field 1 appears twice, the last value read wins.
        int statusCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                statusCode = SafeParcelReader.readInt(parcel, header);
            }
        }
        // ensureAtEnd checks that reading stopped exactly at the object's end and throws on a
        // malformed parcel.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new IntWrapper(statusCode);
    }

    public final Object[] newArray(int length) {
        return new IntWrapper[length];
    }
}
