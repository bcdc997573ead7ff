/*
 * Parcel creator that rebuilds a ResultData from a safe-parcel object: field 1 is the id string,
 * field 2 an int type and field 3 a byte array. Any other field id is skipped.
 */
package app.nearby.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultDataCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String id = null;
        byte[] data = null;
        int type = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int field = SafeParcelReader.getFieldId(header);
            if (field != 1) {
                if (field != 2) {
                    if (field != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        data = SafeParcelReader.createByteArray(parcel, header);
                    }
                } else {
                    type = SafeParcelReader.readInt(parcel, header);
                }
            } else {
                id = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // An absent field arrives as null for id and data and as 0 for type. The constructor takes
        // type before data, which differs from the field numbering.
        return new ResultData(id, type, data);
    }

    public final Object[] newArray(int length) {
        return new ResultData[length];
    }
}
