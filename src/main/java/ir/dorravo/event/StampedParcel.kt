package ir.dorravo.event

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.messaging.Parcel
import ir.dorravo.stamp.data.Stamp

/**
 * An internal wrapper for messages that signifies a [message][Parcel]
 * needs stamping and how it's stamped.
 */
internal class StampedParcel(parcel: Parcel, val stamps: List<Stamp>) : Parcel(parcel.type, parcel.id) {

    override fun writeJson(moshi: Moshi, writer: JsonWriter) {
        super.writeJson(moshi, writer)
        writer.name("metaData")
        writer.beginObject()
        // Each stamp becomes one key of the metaData object, named by its type; the stamp then
        // writes that key's value.
        for (stamp in stamps) {
            writer.name(stamp.type.stampName)
            stamp.writeJson(moshi, writer)
        }
        writer.endObject()
    }

}
