/*
 * Builds the data map on the first writeJson and then reuses that cached map for every later
 * write.
 */
package ir.dorravo.stamp.data

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.JsonUtils

internal abstract class LazyDataStamp : DataStamp() {
    private val lazyData: Map<String, Any?> by lazy { data }

    override fun writeJson(moshi: Moshi, writer: JsonWriter) {
        JsonUtils.writeMap(moshi, writer, lazyData)
    }
}
