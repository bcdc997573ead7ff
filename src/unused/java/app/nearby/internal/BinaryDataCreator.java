/*
 * Parcel creator that reads a BinaryData from a safe-parcel object: field 1 is a byte array, field
 * 2 an int, and any other field id is skipped. Missing fields default to null and 0, and a
 * repeated field keeps its last value. ensureAtEnd rejects a parcel whose read stops short of, or
 * runs past, the header's end.
 */
package app.nearby.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BinaryDataCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        byte[] salt = null;
        int type = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int field = SafeParcelReader.getFieldId(header);
            if (field != 1) {
                if (field != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    type = SafeParcelReader.readInt(parcel, header);
                }
            } else {
                salt = SafeParcelReader.createByteArray(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BinaryData(salt, type);
    }

    public final Object[] newArray(int length) {
        return new BinaryData[length];
    }
}
