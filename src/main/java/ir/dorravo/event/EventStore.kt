/*
 * Keeps the in-memory queue of events waiting to be sent and mirrors it to a private
 * SharedPreferences file keyed by eventId. queueEvent and restoreEvents add events to
 * pendingEvents, removeEvents records ids in removedIds, and takePendingEvents folds both into a
 * new events snapshot. Every store or delete is pushed onto the changes subject; the subscriptions
 * made at construction collect these actions and write them to preferences in batches on the
 * interval stream. pendingCounts keeps a per-type tally alongside the lists.
 */
package ir.dorravo.event

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import ir.dorravo.dependencies.MetrixConfig
import ir.dorravo.internal.InternalLogger
import ir.dorravo.internal.JsonConverter
import ir.dorravo.internal.utils.common.ofMillis
import ir.dorravo.internal.utils.common.rx.PublishSubject
import ir.dorravo.internal.utils.common.rx.subscribeLogged
import ir.dorravo.messaging.EventRestoreException
import java.io.IOException

internal class EventStore(
    private val metrixConfig: MetrixConfig,
    moshi: JsonConverter,
    context: Context
) {
    companion object {
        /**
         * One second, passed to withInterval to space out the batched writes to preferences.
         */
        private val persistDelay = ofMillis(1000)
    }

    /**
     * Each key is an eventId and each value is that event's JSON, and restoreEvents reads every
     * key in this file back as an event.
     */
    private val preferences = context.getSharedPreferences("metrix_event_store", Context.MODE_PRIVATE)
    private val adapter: JsonAdapter<Event> = moshi.adapter(Event::class.java)
    /**
     * Carries Store and Delete actions; nothing is written to disk when they are pushed, only when
     * the interval subscriber drains the buffer.
     */
    private val changes = PublishSubject<EventAction>()

    /**
     * Raised by queueEvent and restoreEvents, and lowered by removeEvents only for ids found in
     * the current events snapshot.
     */
    internal val pendingCounts = mutableMapOf<EventType, Int>()
    private var events: List<Event> = listOf() // always assigned with the whole list of events, immutable
    /**
     * Events added since the last takePendingEvents; it is replaced by a fresh list when taken.
     */
    private var pendingEvents: MutableList<Event> = mutableListOf()
    private var removedIds: MutableSet<String> = mutableSetOf()
    /**
     * Filled only by restoreEvents; addEvent with force set to false accepts only these ids.
     */
    private val restoredIds = mutableSetOf<String>()

    /**
     * Only schedules a disk write and does not touch pendingEvents. With force false, an id that
     * restoreEvents did not load is refused. Example: if restoreEvents loaded id a, addEvent of a
     * with force false returns true, while id b returns false and nothing is written.
     */
    fun addEvent(event: Event, force: Boolean = true): Boolean {
        if (!force && event.eventId !in restoredIds) {
            // Adding normal event is accepted only when we have it in restored events.
            return false
        }
        changes.push(EventAction.Store(event))
        return true
    }

    /**
     * Example: events [a, b], pending [c] and removed {a} give [a, b, c] and then [b, c]. Both
     * buffers are reset, and the result becomes the new snapshot. Lists returned earlier stay
     * unchanged.
     */
    fun takePendingEvents(): List<Event> {
        // Merge pending additions and removals into a new list
        var events = events

        if (pendingEvents.isNotEmpty()) {
            events = events + pendingEvents
            pendingEvents = mutableListOf()
        }

        if (removedIds.isNotEmpty()) {
            // Removals run after additions, so an event that is queued and then removed between
            // two takes never appears in the result.
            events = events.filterNot { it.eventId in removedIds }
            removedIds = mutableSetOf()
        }

        this.events = events
        return events
    }

    /**
     * Adds a new event to the pending ones and persists it.
     */
    fun queueEvent(event: Event) {
        // addEvent is called with force left true, so the disk write is always scheduled.
        pendingEvents.add(event)
        addEvent(event)
        incrementPendingCount(event.type)
    }

    /**
     * Drops sent events: from the list at the next take, and from disk at the next flush.
     */
    fun removeEvents(ids: List<String>) {
        // Ids still waiting in pendingEvents do not lower the count. A type missing from the map
        // ends at 0.
        for (event in events.filter { it.eventId in ids }) {
            pendingCounts[event.type] = (pendingCounts[event.type] ?: 1) - 1
        }
        removedIds.addAll(ids)
        // One Delete is pushed per id, even for an id that was never stored; removing an absent
        // preferences key leaves the file unchanged.
        ids.forEach { changes.push(EventAction.Delete(it)) }
    }

    fun incrementPendingCount(type: EventType) {
        pendingCounts[type] = (pendingCounts[type] ?: 0) + 1
    }

    /**
     * Sets up the collecting and flushing subscriptions once, when the store is constructed.
     */
    init {
        scheduleFlush()
    }

    private fun scheduleFlush() {
        // ...X|...|...X|......|...X.........
        // flush interval: 1s
        val changeList = mutableListOf<EventAction>()
        // The first subscriber buffers every action in push order, and the interval subscriber
        // below drains that buffer.
        changes.subscribeLogged { changeList.add(it) }
        changes.withInterval(persistDelay).subscribeLogged {
            // Persist all changes collected so far
            if (changeList.isNotEmpty()) {
                InternalLogger.trace(
                    "EventStore",
                    "Persisting ${changeList.size} changes in event store"
                )
                val editor = preferences.edit()
                for (change in changeList) when (change) {
                    is EventAction.Store -> {
                        val event = change.storedEvent
                        editor.putString(event.eventId, adapter.toJson(event)).apply()
                    }
                    is EventAction.Delete -> {
                        editor.remove(change.eventId)
                    }
                }
                // apply writes asynchronously. The buffer is cleared only after a non-empty batch,
                // and an empty buffer skips the write entirely.
                editor.apply()
                changeList.clear()
            }
        }
    }

    /**
     * Loads every stored entry into pendingEvents and restoredIds, counts each event by type, and
     * returns the highest priority found. It returns null when the file is empty, when every key
     * failed to parse, or when any other exception occurs. If entries exist but are all blank, it
     * returns WHENEVER.
     */
    fun restoreEvents(): SendPriority? {
        return try {
            val keys = preferences.all.keys
            val decodeKeys = mutableListOf<String>()
            val restoredEvents = mutableListOf<Event>()
            if (keys.size > 0) {
                var highestPriority = SendPriority.WHENEVER
                for (uuid in keys) {
                    // getString throws ClassCastException for a non-String value; the outer catch
                    // turns that into a logged error and a null result.
                    val rawEvent: String = preferences.getString(uuid, "") ?: ""
                    if (rawEvent.isNullOrBlank()) {
                        continue
                    }
                    val event = try {
                        adapter.fromJson(rawEvent)
                    } catch (e: Exception) {
                        // Only parse failures are tolerated for a single entry. Any other
                        // exception ends the whole restore in the outer catch.
                        if (e is IOException || e is JsonDataException) {
                            InternalLogger.warn(
                                "EventStore",
                                "Unable to recover persisted event",
                                e,
                                "Event Data" to rawEvent
                            )
                            decodeKeys.add(uuid)
                            continue
                        } else {
                            throw e
                        }
                    } ?: continue

                    restoredEvents.add(event)
                    incrementPendingCount(event.type)
                    if (event.priority > highestPriority) {
                        highestPriority = event.priority
                    }
                }
                // Restored events surface at the next takePendingEvents.
                pendingEvents.addAll(restoredEvents)
                restoredIds.addAll(restoredEvents.map { it.eventId })
                val eventTypeCount = restoredEvents.groupBy {
                    it.type
                }.mapValues { it.value.size }
                // keys.size here also counts blank entries and entries that failed to parse.
                val message = "Restored ${keys.size} pending events, will schedule with priority $highestPriority"
                InternalLogger.debug("EventStore", message,
                    "Event Types" to eventTypeCount)
                // Unreadable entries are deleted from disk at the next flush.
                for (decodeKey in decodeKeys) {
                    changes.push(EventAction.Delete(decodeKey))
                }
                if (decodeKeys.size == keys.size) {
                    return null
                }
                return highestPriority
            }
            null
        } catch (e: Exception) {
            InternalLogger.error("Event", EventRestoreException("Restoring events failed", e))
            null
        }
    }

}
