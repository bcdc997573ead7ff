/*
 * The event that opens a session. Its id and send priority are kept under their own names and
 * exposed as eventId and priority. Its name is its fixed type's toString, and JsonConverter labels
 * it "sessionStart".
 */
package ir.dorravo.messaging

import ir.dorravo.event.Event
import ir.dorravo.event.EventType
import ir.dorravo.event.SendPriority
import ir.dorravo.internal.utils.common.TimeSpan

class SessionStartEvent(
    val id: String,
    val sessionId: String,
    val sessionNumber: Int,
    override val time: TimeSpan,
    val sendPriority: SendPriority,
    val connectionType: String?
) : Event() {
    override val eventId get() = id
    override val priority get() = sendPriority
    override val type get() = EventType.SESSION_START
    override val name get() = type.toString()
}
