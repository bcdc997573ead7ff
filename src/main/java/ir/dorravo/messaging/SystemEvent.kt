/*
 * An SDK-internal event whose kind and string data travel in its fields. JsonConverter labels it
 * "metrixMessage", and its name is the toString of its fixed METRIX_MESSAGE type.
 */
package ir.dorravo.messaging

import ir.dorravo.event.Event
import ir.dorravo.event.EventType
import ir.dorravo.event.SendPriority
import ir.dorravo.event.SystemEventType
import ir.dorravo.internal.utils.common.TimeSpan

internal class SystemEvent(
    override val eventId: String,
    override val time: TimeSpan,
    override val priority: SendPriority,
    val systemEventType: SystemEventType,
    val data: Map<String, String>,
    val metrixId: String?
) : Event() {
    override val type get() = EventType.METRIX_MESSAGE
    override val name get() = type.toString()
}
