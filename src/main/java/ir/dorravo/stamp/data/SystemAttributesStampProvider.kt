package ir.dorravo.stamp.data

import ir.dorravo.component.Metrix
import ir.dorravo.internal.ComponentRegistry
import ir.dorravo.internal.MetrixException

/**
 * System attributes (tracker token and store)
 */
internal object SystemAttributesStampProvider : MapDataStamp() {
    override val type: StampType = StampType.SYSTEM_ATTRIBUTES_STAMP

    override val data: Map<String, Any?>
        get() {
            val metrix = ComponentRegistry.getComponent(Metrix::class.java)
                ?: throw MetrixException("Error trying to retrieve Metrix instance in stamp data provider")
            val config = metrix.config()
            // An empty tracker token or store becomes null, so an unset value shows up as null
            // instead of an empty string.
            return mapOf(
                "trackerToken" to config.trackerToken.takeIf { it.isNotEmpty() },
                "store" to config.store.takeIf { it.isNotEmpty() }
            )
        }
}
