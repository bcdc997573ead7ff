/*
 * Supplies the tracker token and store from the user configuration as a stamp, resolving Metrix
 * again on every read.
 */
package ir.dorravo.stamp.data

import ir.dorravo.di.Metrix
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.ServiceLocator

/**
 * System attributes (tracker token and store)
 */
internal object SystemAttributesStampProvider : MapDataStamp() {
    override val type: StampType = StampType.SYSTEM_ATTRIBUTES_STAMP

    override val data: Map<String, Any?>
        get() {
            // Throws if no Metrix is registered, so reading before setup fails.
            val metrix = ServiceLocator.get(Metrix::class.java)
                ?: throw MetrixException("Error trying to retrieve Metrix instance in stamp data provider")
            val config = metrix.userConfiguration()
            // Empty strings become null; for example, a store of "" gives the entry store to null.
            return mapOf(
                "trackerToken" to config.trackerToken.takeIf { it.isNotEmpty() },
                "store" to config.store.takeIf { it.isNotEmpty() }
            )
        }
}
