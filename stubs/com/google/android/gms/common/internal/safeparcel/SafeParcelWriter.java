package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

/**
 * Stand-in for the remote-call framework: writes a parcel object as an object header (OBJECT_HEADER,
 * then the body's size) followed by fields, each a header int (field id in the low 16 bits, value
 * size in the high 16) and the value. SafeParcelReader reads the same format.
 */
public final class SafeParcelWriter {
    static final int OBJECT_HEADER = 0x4F45;

    private SafeParcelWriter() {
    }

    public static int beginObjectHeader(Parcel parcel) {
        parcel.writeInt(OBJECT_HEADER);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void writeInt(Parcel parcel, int fieldId, int value) {
        parcel.writeInt(fieldId | 4 << 16);
        parcel.writeInt(value);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
