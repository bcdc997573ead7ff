/*
 * Writes a freshly read data map on every serialization, unlike LazyDataStamp, which caches the
 * first one.
 */
package ir.dorravo.stamp.data

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.JsonUtils

internal abstract class MapDataStamp : DataStamp() {

    override fun writeJson(moshi: Moshi, writer: JsonWriter) {
        JsonUtils.writeMap(moshi, writer, data)
    }

}
