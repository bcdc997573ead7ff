/*
 * Turns every referrer record from getAllReferrerData into a map, and ListDataStamp writes them as
 * a JSON array that is recomputed on each serialization.
 */
package ir.dorravo.stamp.data

import ir.dorravo.di.Metrix
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.ServiceLocator

internal object ReferrersListStamp : ListDataStamp() {
    override val type: StampType = StampType.REFERRERS_LIST_STAMP

    override val data: List<Map<String, Any?>>
        get() {
            val metrix = ServiceLocator.get(Metrix::class.java) ?: throw MetrixException("Error trying to retrieve Metrix instance in stamp data provider")
            // Entries keep the order that getAllReferrerData returns; each map carries the same
            // five keys including store, and no records gives an empty array.
            return metrix.referrerHelper().getAllReferrerData().map { ref ->
                mapOf(
                    "available" to ref.available,
                    "store" to ref.store,
                    "ibt" to ref.installBeginTime,
                    "referralTime" to ref.referralTime,
                    "referrer" to ref.referrer
                )
            }
        }
}
