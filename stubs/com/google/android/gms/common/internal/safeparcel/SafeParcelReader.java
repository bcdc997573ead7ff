package com.google.android.gms.common.internal.safeparcel;

import android.os.BadParcelableException;
import android.os.Parcel;

/** Stand-in for the remote-call framework: reads what SafeParcelWriter writes. */
public final class SafeParcelReader {
    private SafeParcelReader() {
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int validateObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = parcel.readInt();
        if (getFieldId(header) != SafeParcelWriter.OBJECT_HEADER) {
            throw new BadParcelableException("Expected object header, got " + Integer.toHexString(header));
        }
        return parcel.dataPosition() + size;
    }

    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int getFieldId(int header) {
        return header & 0xFFFF;
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        // Takes the high 16 bits as the field's size every time. The library treats 0xFFFF there
        // as a sign that the size follows in the next int.
        parcel.setDataPosition(parcel.dataPosition() + (header >>> 16));
    }

    /**
     * Ignores the size in the header. The library checks that the size is 4 and throws otherwise.
     */
    public static int readInt(Parcel parcel, int header) {
        return parcel.readInt();
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Object ends at " + end + ", read up to " + parcel.dataPosition());
        }
    }
}
