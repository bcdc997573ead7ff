package app.nearby.internal;

import com.google.android.gms.common.internal.Objects;

/**
 * Value key of a string and a timestamp. Both fields drive equals and hashCode, so equal pairs
 * collide in hash maps as intended. A null string is allowed.
 */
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
            if (Objects.equal(this.key, pairKey.key) && Objects.equal(this.timestamp, pairKey.timestamp)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The long is boxed to match Objects.hashCode's varargs.
        return Objects.hashCode(this.key, Long.valueOf(this.timestamp));
    }

    PairKey(String str, long j) {
        this.key = str;
        this.timestamp = j;
    }

    public final String getKey() {
        return this.key;
    }
}
