/*
 * Severities run from lowest TRACE to highest WTF; filters compare by this declaration order, and
 * Moshi serializes them as lowercase names.
 */
package ir.dorravo.internal.log

import com.squareup.moshi.Json

enum class LogLevel {
    @Json(name = "trace")
    TRACE,

    @Json(name = "debug")
    DEBUG,

    @Json(name = "info")
    INFO,

    @Json(name = "warn")
    WARN,

    @Json(name = "error")
    ERROR,

    @Json(name = "wtf")
    WTF
}
