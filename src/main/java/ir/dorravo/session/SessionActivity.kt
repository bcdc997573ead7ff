package ir.dorravo.session

import ir.dorravo.internal.utils.common.TimeSpan

/**
 * One screen of a session; duration sums its resumed time in ms.
 */
data class SessionActivity(
    val name: String,
    val startTime: TimeSpan,
    var resumeTime: TimeSpan,
    var duration: Long
)
