package ir.dorravo

/**
 * Where the install came from, as the attribution server tells it; unknown parts are null.
 */
class AttributionData(
    val source: String? = null,
    val campaign: String? = null,
    val adSet: String? = null,
    val ad: String? = null
)
