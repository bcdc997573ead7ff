/*
 * Event categories. Each @Json name equals the presentName returned by toString, so the JSON form
 * and the string form agree.
 */
package ir.dorravo.event

import com.squareup.moshi.Json

enum class EventType(private val presentName: String) {
    @Json(name = "sessionStart")
    SESSION_START("sessionStart"),

    @Json(name = "sessionStop")
    SESSION_STOP("sessionStop"),

    @Json(name = "custom")
    CUSTOM("custom"),

    @Json(name = "revenue")
    REVENUE("revenue"),

    @Json(name = "metrixMessage")
    METRIX_MESSAGE("metrixMessage");

    override fun toString(): String {
        return presentName
    }
}
