/*
 * Kinds of system event, which Moshi serializes under their @Json names.
 */
package ir.dorravo.event

import com.squareup.moshi.Json

internal enum class SystemEventType {
    @Json(name = "fcmToken")
    FCM_TOKEN,

    @Json(name = "deepLinkReAttribution")
    DEEPLINK_RE_ATTRIBUTION
}
