/*
 * Writes one flat JSON object: first the parcel's own fields, then an events array in which the
 * polymorphic adapter labels each event. The factory hands Moshi this adapter only for the exact
 * Message class, and any other type gets null.
 */
package ir.dorravo.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ir.dorravo.event.Event

/**
 * The body of an engagement call: the parcel's fields, then its events.
 */
internal class Message(val parcel: Parcel, val events: List<Event>) {
    private class Adapter(private val moshi: Moshi) : JsonAdapter<Message>() {
        private val events: JsonAdapter<List<Event>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Event::class.java))

        override fun toJson(writer: JsonWriter, value: Message?) {
            writer.beginObject()
            // The parcel writes into the object opened above, so a subclass's extra fields land
            // beside type and id, before events.
            value!!.parcel.writeJson(moshi, writer)
            writer.name("events")
            events.toJson(writer, value.events)
            writer.endObject()
        }

        /**
         * Reading is refused: a Message can be written but never parsed.
         */
        override fun fromJson(reader: JsonReader): Message = throw UnsupportedOperationException("Messages are only sent")
    }

    companion object {
        val adapterFactory = JsonAdapter.Factory { type, _, moshi -> if (type == Message::class.java) Adapter(moshi) else null }
    }
}
