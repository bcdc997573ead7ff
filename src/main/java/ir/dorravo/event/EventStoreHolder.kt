/*
 * Process-wide lateinit slot for the single EventStore; it must be set before any read.
 */
package ir.dorravo.event

internal object EventStoreHolder {
    @JvmSynthetic
    lateinit var instance: EventStore
}
