/*
 * A value key combining a string with a long timestamp for hash-based lookups. Two keys are equal
 * only when both parts match, and hashCode mixes the same two parts.
 */
package app.nearby.internal;

import com.google.android.gms.common.internal.Objects;

final class PairKey {
    private final String key;
    private final long timestamp;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PairKey) {
            PairKey pairKey = (PairKey) obj;
            // Objects.equal tolerates a null key, so two keys with null strings and the same
            // timestamp are equal.
            if (Objects.equal(this.key, pairKey.key) && Objects.equal(this.timestamp, pairKey.timestamp)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.key, this.timestamp);
    }

    PairKey(String key, long timestamp) {
        this.key = key;
        this.timestamp = timestamp;
    }

    public final String getKey() {
        return this.key;
    }
}
