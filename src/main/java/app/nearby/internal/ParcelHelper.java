/*
 * Static helpers for a flagged parcel format. writeParcelable writes 0 for null, or 1 followed by
 * the value. readParcelable reads that flag and calls the creator only when the flag is non-zero.
 */
package app.nearby.internal;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/** Reads and writes binder call arguments: each parcelable after an int saying whether it is there. */
final class ParcelHelper {
    private ParcelHelper() {
    }

    static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    /**
     * Throws when dataAvail is above zero, for example when 4 bytes are left after the last read.
     */
    static void ensureFullyRead(Parcel parcel) {
        int unread = parcel.dataAvail();
        if (unread > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + unread);
        }
    }
}
