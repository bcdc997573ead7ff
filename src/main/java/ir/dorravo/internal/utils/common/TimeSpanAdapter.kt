package ir.dorravo.internal.utils.common

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/** The JSON form of a [TimeSpan]: its milliseconds as a number. */
object TimeSpanAdapter {
    @ToJson
    fun toJson(time: TimeSpan): Long = time.toMillis()

    @FromJson
    fun fromJson(millis: Long): TimeSpan = ofMillis(millis)
}
