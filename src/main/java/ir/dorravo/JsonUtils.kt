package ir.dorravo

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

object JsonUtils {
    /**
     * Writes one object, each value by its runtime type; null values are kept.
     */
    fun writeMap(moshi: Moshi, writer: JsonWriter, map: Map<String, Any?>) {
        val serializeNulls = writer.serializeNulls
        writer.serializeNulls = true
        writer.beginObject()
        for ((key, value) in map) {
            writer.name(key)
            moshi.adapter(Any::class.java).toJson(writer, value)
        }
        writer.endObject()
        writer.serializeNulls = serializeNulls
    }
}
