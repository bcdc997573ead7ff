/*
 * Fills an aggregated log item with a message stating how many logs it holds and the event's type,
 * and attaches the store's current pendingCounts entry for that type, which is null when the type
 * has no count yet.
 */
package ir.dorravo.event

import ir.dorravo.internal.utils.log.MetrixLogger

internal class PendingLimitAggregator(
    private val event: Event,
    private val eventStore: EventStore
) :
    ((MetrixLogger.AggregatedLogItem) -> Unit) {
    override fun invoke(logItem: MetrixLogger.AggregatedLogItem) {
        logItem.message("Ignoring ${logItem.logs.size} events with type ${event.type}, too many events of this type are already pending")
        logItem.withData("Pending Count", eventStore.pendingCounts[event.type])
    }
}
