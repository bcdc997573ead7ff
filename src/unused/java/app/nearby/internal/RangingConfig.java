/*
 * Safe-parcel value object for ranging settings: three booleans and a minimum and maximum range,
 * written as fields 1 to 5 in constructor order. equals and hashCode cover all five fields. Two
 * configs that differ only in minRange are therefore unequal, even though no getter exposes
 * minRange.
 */
package app.nearby.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class RangingConfig extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RangingConfig> CREATOR = new RangingConfigCreator();
    private boolean enabled;
    private boolean sensorFused;
    private boolean directionEnabled;
    private int minRange;
    private int maxRange;

    /**
     * The private no-argument constructor leaves every flag false and both ranges at 0.
     */
    private RangingConfig() {
    }

    RangingConfig(boolean enabled, boolean sensorFused, boolean directionEnabled, int minRange, int maxRange) {
        this.enabled = enabled;
        this.sensorFused = sensorFused;
        this.directionEnabled = directionEnabled;
        this.minRange = minRange;
        this.maxRange = maxRange;
    }

    public final int getMaxRange() {
        return this.maxRange;
    }

    public final boolean isSensorFused() {
        return this.sensorFused;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isDirectionEnabled() {
        return this.directionEnabled;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof RangingConfig)) {
            return false;
        } else {
            RangingConfig other = (RangingConfig) o;
            // Objects.equal boxes each primitive and compares with equals, so the result matches
            // comparing the raw values.
            return Objects.equal(this.enabled, other.enabled) && Objects.equal(this.sensorFused, other.sensorFused) && Objects.equal(this.directionEnabled, other.directionEnabled) && Objects.equal(this.minRange, other.minRange) && Objects.equal(this.maxRange, other.maxRange);
        }
    }

    public final int hashCode() {
        // Objects.hashCode hashes the five values as an array in this order, so reordering them
        // changes the resulting hash values.
        return Objects.hashCode(this.enabled, this.sensorFused, this.directionEnabled, this.minRange, this.maxRange);
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        // Field ids 1 to 5 fix the parcel layout. The creator that reads these parcels must use
        // the same ids, so renumbering one side alone breaks decoding.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, this.enabled);
        SafeParcelWriter.writeBoolean(parcel, 2, this.sensorFused);
        SafeParcelWriter.writeBoolean(parcel, 3, this.directionEnabled);
        SafeParcelWriter.writeInt(parcel, 4, this.minRange);
        SafeParcelWriter.writeInt(parcel, 5, this.maxRange);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
