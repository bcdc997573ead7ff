/*
 * An event with a free-form name, string attributes and numeric metrics; its type is fixed to
 * CUSTOM, and JsonConverter reads and writes it under the "custom" label.
 */
package ir.dorravo.messaging

import ir.dorravo.event.Event
import ir.dorravo.event.EventType
import ir.dorravo.event.SendPriority
import ir.dorravo.internal.utils.common.TimeSpan

class CustomEvent(
    override val eventId: String,
    val sessionId: String,
    val sessionNum: Int,
    override val time: TimeSpan,
    override val priority: SendPriority,
    override val name: String,
    val attributes: Map<String, String>,
    val metrics: Map<String, Double>,
    val metrixId: String?
) : Event() {
    override val type get() = EventType.CUSTOM
}
