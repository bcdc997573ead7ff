package ir.dorravo.stamp.data

import ir.dorravo.component.Metrix
import ir.dorravo.internal.ComponentRegistry
import ir.dorravo.internal.MetrixException

/**
 * SIM info data (IMSI, subscriber ID, active subscription and carrier)
 */
internal object SimInfoStampProvider : LazyDataStamp() {
    lateinit var metrix: Metrix
    override val type: StampType = StampType.SIM_INFO_STAMP

    override val data: Map<String, Any?>
        get() {
            // Looked up on every read and stored in metrix. Throws MetrixException when no Metrix
            // component is registered.
            metrix = ComponentRegistry.getComponent(Metrix::class.java)
                ?: throw MetrixException("Error trying to retrieve Metrix instance in stamp data provider")
            val config = metrix.config()
            val deviceInfoProvider = metrix.deviceInfoProvider()

            // Only IMSI and subscriber ID pass through collectIfAllowed. Active subscription and
            // carrier are always read.
            return mapOf(
                "imsi" to config.collectIfAllowed { deviceInfoProvider.imsi },
                "subscriberId" to config.collectIfAllowed { deviceInfoProvider.subscriberId },
                "activeSubscription" to deviceInfoProvider.activeSubscription,
                "carrier" to deviceInfoProvider.deviceCarrier
            )
        }
}
