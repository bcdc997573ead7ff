/*
 * Safe-parcel value object for a key: a name, a version, key bytes, a type and KeyMetadata,
 * written as fields 1 to 5 in that order. Only type is final; the private no-argument constructor
 * sets it to 0 and leaves the other fields at their defaults. equals compares keyBytes by content
 * with Arrays.equals and the other fields with Objects.equal, and hashCode matches it by hashing
 * the array content.
 */
package app.nearby.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

public final class KeyInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<KeyInfo> CREATOR = new KeyInfoCreator();
    private String name;
    private int version;
    private byte[] keyBytes;
    private final int type;
    private KeyMetadata metadata;

    private KeyInfo() {
        this.type = 0;
    }

    /**
     * keyBytes is stored without copying, so later changes to the caller's array show up in
     * equals, hashCode and the parcel.
     */
    KeyInfo(String name, int version, byte[] keyBytes, int type, KeyMetadata metadata) {
        this.name = name;
        this.version = version;
        this.keyBytes = keyBytes;
        this.type = type;
        this.metadata = metadata;
    }

    public final int getVersion() {
        return this.version;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof KeyInfo)) {
            return false;
        } else {
            KeyInfo other = (KeyInfo) o;
            return Objects.equal(this.name, other.name) && Objects.equal(this.version, other.version) && Arrays.equals(this.keyBytes, other.keyBytes) && Objects.equal(this.type, other.type) && Objects.equal(this.metadata, other.metadata);
        }
    }

    public final int hashCode() {
        return Objects.hashCode(this.name, this.version, Arrays.hashCode(this.keyBytes), this.type, this.metadata);
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.name, false);
        SafeParcelWriter.writeInt(parcel, 2, this.version);
        SafeParcelWriter.writeByteArray(parcel, 3, this.keyBytes, false);
        SafeParcelWriter.writeInt(parcel, 4, this.type);
        // metadata is written with the caller's flags; a null metadata is left out of the parcel,
        // because the last argument is false.
        SafeParcelWriter.writeParcelable(parcel, 5, this.metadata, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
