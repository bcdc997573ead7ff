/*
 * Reports the single referrer record from the referrer helper, rebuilt on every serialization as a
 * MapDataStamp.
 */
package ir.dorravo.stamp.data

import ir.dorravo.di.Metrix
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.ServiceLocator

internal object ReferrerInfoStamp : MapDataStamp() {

    override val type: StampType = StampType.REFERRER_INFO_STAMP

    override val data: Map<String, Any?>
        get() {
            val metrix = ServiceLocator.get(Metrix::class.java) ?: throw MetrixException("Error trying to retrieve Metrix instance in stamp data provider")
            val referrerData = metrix.referrerHelper().getReferrerData()
            // installBeginTime is written under the key "ibt"; the keys match each entry of
            // ReferrersListStamp except that this map has no store entry.
            return mapOf(
                "available" to referrerData.available,
                "ibt" to referrerData.installBeginTime,
                "referralTime" to referrerData.referralTime,
                "referrer" to referrerData.referrer
            )
        }

}
