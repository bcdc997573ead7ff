/*
 * An immutable duration in a TimeUnit. Comparison, subtraction, equality, hashing and text all go
 * through toMillis, so sub-millisecond parts are dropped.
 */
package ir.dorravo.internal.utils.common

import java.util.concurrent.TimeUnit

typealias Time = TimeSpan

open class TimeSpan(private val value: Long, private val unit: TimeUnit) {
    constructor(value: Int, unit: TimeUnit) : this(value.toLong(), unit)

    @Suppress("NOTHING_TO_INLINE")
    inline operator fun compareTo(other: TimeSpan): Int {
        return this.toMillis().compareTo(other.toMillis())
    }

    @Suppress("NOTHING_TO_INLINE")
    inline operator fun minus(other: TimeSpan): TimeSpan {
        // The result is in milliseconds and is negative when other is longer.
        return TimeSpan(this.toMillis() - other.toMillis(), TimeUnit.MILLISECONDS)
    }

    fun toDays() = unit.toDays(value)

    fun toHours() = unit.toHours(value)

    fun toMillis() = unit.toMillis(value)

    fun toMinutes() = unit.toMinutes(value)

    fun toSeconds() = unit.toSeconds(value)

    override fun equals(other: Any?): Boolean {
        // Equality uses truncated milliseconds, so TimeSpan(1500, MICROSECONDS) equals TimeSpan(1,
        // MILLISECONDS).
        return other is TimeSpan && toMillis() == other.toMillis()
    }

    override fun hashCode(): Int {
        return toMillis().hashCode()
    }

    override fun toString(): String {
        return toMillis().toString()
    }
}
