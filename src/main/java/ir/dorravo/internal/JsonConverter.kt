package ir.dorravo.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import ir.dorravo.internal.utils.common.TimeSpanAdapter

/**
 * The SDK's one Moshi: TimeSpan as milliseconds, then Kotlin classes by reflection.
 */
class JsonConverter {
    val moshi: Moshi = Moshi.Builder()
        .add(TimeSpanAdapter)
        .add(KotlinJsonAdapterFactory())
        .build()

    fun <T> adapter(cls: Class<T>): JsonAdapter<T> = moshi.adapter(cls)
}
