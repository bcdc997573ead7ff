package ir.dorravo.stamp.data

import ir.dorravo.di.Metrix
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.ServiceLocator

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
            metrix = ServiceLocator.get(Metrix::class.java)
                ?: throw MetrixException("Error trying to retrieve Metrix instance in stamp data provider")
            val config = metrix.userConfiguration()
            val deviceInfoProvider = metrix.deviceInfoProvider()

            // Only IMSI and subscriber ID pass through ifAllowed. Active subscription and
            // carrier are always read.
            return mapOf(
                "imsi" to config.ifAllowed { deviceInfoProvider.imsi },
                "subscriberId" to config.ifAllowed { deviceInfoProvider.subscriberId },
                "activeSubscription" to deviceInfoProvider.activeSubscription,
                "carrier" to deviceInfoProvider.deviceCarrier
            )
        }
}
