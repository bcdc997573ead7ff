/*
 * Serializes data as a JSON array with one JsonUtils.writeMap call per element, recomputing the
 * list each time; an empty list gives [].
 */
package ir.dorravo.stamp.data

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.JsonUtils

internal abstract class ListDataStamp: Stamp() {

    override fun writeJson(moshi: Moshi, writer: JsonWriter) {
        writer.beginArray()
        for (map in data) {
            JsonUtils.writeMap(moshi, writer, map)
        }
        writer.endArray()
    }

    abstract val data: List<Map<String, Any?>>

}
