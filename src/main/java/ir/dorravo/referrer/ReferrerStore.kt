package ir.dorravo.referrer

import ir.dorravo.internal.MetrixStorage

/**
 * The captured install referrers, one per store, kept across restarts.
 */
internal class ReferrerStore(storage: MetrixStorage) {
    private val referrers = storage.storedList("referrers", ReferrerData::class.java)

    fun getReferrerData(): ReferrerData = referrers.firstOrNull() ?: ReferrerData()

    fun getAllReferrerData(): List<ReferrerData> = referrers.toList()
}
