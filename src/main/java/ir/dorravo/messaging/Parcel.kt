package ir.dorravo.messaging

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * What is sent, by type and id; it writes its fields into an object already open.
 */
internal open class Parcel(val type: String, val id: String) {
    open fun writeJson(moshi: Moshi, writer: JsonWriter) {
        writer.name("type").value(type)
        writer.name("id").value(id)
    }
}
