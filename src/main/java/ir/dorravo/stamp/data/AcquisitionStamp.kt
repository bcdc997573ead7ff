/*
 * Supplies attribution fields from the Metrix data store as a map that MapDataStamp rebuilds on
 * every serialization, so updated attribution shows up in later messages.
 */
package ir.dorravo.stamp.data

import ir.dorravo.di.Metrix
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.ServiceLocator

internal object AcquisitionStamp : MapDataStamp() {

    override val type: StampType = StampType.ACQUISITION_INFO_STAMP

    override val data: Map<String, Any?>
        get() {
            // Fails with MetrixException when the locator holds no Metrix instance.
            val metrix = ServiceLocator.get(Metrix::class.java) ?: throw MetrixException("Error trying to retrieve Metrix instance in stamp data provider")
            val attrs = metrix.dataStore().attributionData
            return mapOf(
                "source" to attrs.source,
                "campaign" to attrs.campaign,
                "adSet" to attrs.adSet,
                "ad" to attrs.ad
            )
        }

}
