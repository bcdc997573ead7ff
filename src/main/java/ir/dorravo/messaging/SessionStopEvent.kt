package ir.dorravo.messaging

import ir.dorravo.event.Event
import ir.dorravo.event.EventType
import ir.dorravo.event.SendPriority
import ir.dorravo.internal.utils.common.TimeSpan

/**
 * sessionFlow lists the session's screens in order; sessionLength is their summed time in ms.
 */
class SessionStopEvent(
    override val eventId: String,
    val sessionId: String,
    val sessionNum: Int,
    override val time: TimeSpan,
    override val priority: SendPriority,
    val sessionFlow: List<String>,
    val sessionLength: Long,
    val metrixId: String?
) : Event() {
    override val type get() = EventType.SESSION_STOP
    override val name get() = type.toString()
}
