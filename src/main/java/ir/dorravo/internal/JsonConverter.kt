/*
 * Builds one Moshi per instance. Factories are asked in the order they are added, so the TimeSpan,
 * Event and Message adapters win over reflection, which comes last. adapter is a pass-through for
 * typed lookups on that Moshi.
 */
package ir.dorravo.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import ir.dorravo.event.Event
import ir.dorravo.internal.utils.common.TimeSpanAdapter
import ir.dorravo.messaging.CustomEvent
import ir.dorravo.messaging.Message
import ir.dorravo.messaging.SessionStartEvent
import ir.dorravo.messaging.SessionStopEvent
import ir.dorravo.messaging.SystemEvent

/**
 * The SDK's one Moshi: TimeSpan as milliseconds, events by their "type" label, messages with their
 * parcel's fields, then Kotlin classes by reflection.
 */
class JsonConverter {
    /**
     * The Event factory picks the subclass from the "type" field and writes that label back; a
     * label not listed here fails to read.
     */
    val moshi: Moshi = Moshi.Builder()
        .add(TimeSpanAdapter)
        .add(
            PolymorphicJsonAdapterFactory.of(Event::class.java, "type")
                .withSubtype(SessionStartEvent::class.java, "sessionStart")
                .withSubtype(SessionStopEvent::class.java, "sessionStop")
                .withSubtype(CustomEvent::class.java, "custom")
                .withSubtype(SystemEvent::class.java, "metrixMessage")
        )
        .add(Message.adapterFactory)
        .add(KotlinJsonAdapterFactory())
        .build()

    fun <T> adapter(cls: Class<T>): JsonAdapter<T> = moshi.adapter(cls)
}
