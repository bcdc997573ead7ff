/*
 * One stack frame; abs_path and in_app are the JSON names of two fields.
 */
package ir.dorravo.internal.sentry.model

import com.squareup.moshi.Json

internal class FrameModel(
    @Json(name = "abs_path") val absolutePath: String,
    val filename: String,
    @Json(name = "in_app") val inApp: Boolean,
    val function: String,
    val lineno: Int
)
