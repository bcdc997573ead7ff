/*
 * Lighter base type holding an event's id, time and type; equality and hashing depend only on
 * eventId, and it equals only other EventKey instances.
 */
package ir.dorravo.event

import ir.dorravo.internal.utils.common.TimeSpan

abstract class EventKey {
    abstract val eventId: String
    abstract val time: TimeSpan
    abstract val type: EventType

    override fun equals(other: Any?): Boolean {
        return other is EventKey && eventId == other.eventId
    }

    override fun hashCode(): Int {
        return eventId.hashCode()
    }
}
