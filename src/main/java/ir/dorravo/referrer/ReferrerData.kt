package ir.dorravo.referrer

/**
 * One store's install referrer; available is false while none was captured.
 */
internal class ReferrerData(
    val available: Boolean = false,
    val store: String? = null,
    val installBeginTime: Long? = null,
    val referralTime: Long? = null,
    val referrer: String? = null
)
