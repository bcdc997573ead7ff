/*
 * Base type for tracked events: subclasses supply the id, name, time, type and priority, while
 * equality and hashing use eventId alone, so two events with the same id count as one in sets and
 * map keys.
 */
package ir.dorravo.event

import ir.dorravo.internal.utils.common.TimeSpan

abstract class Event {
    abstract val eventId: String
    abstract val name: String
    abstract val time: TimeSpan
    abstract val type: EventType
    abstract val priority: SendPriority

    override fun equals(other: Any?): Boolean {
        return other is Event && eventId == other.eventId
    }

    override fun hashCode(): Int {
        return eventId.hashCode()
    }
}
