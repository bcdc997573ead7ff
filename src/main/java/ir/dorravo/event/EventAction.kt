package ir.dorravo.event

/**
 * A change to the persisted event store.
 */
internal sealed class EventAction {
    class Store(val storedEvent: Event) : EventAction()
    class Delete(val eventId: String) : EventAction()
}
