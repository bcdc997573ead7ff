/*
 * Writes accepted log items to Android logcat under a fixed tag, optionally appending the item's
 * tags and extra data. A null level turns the handler off, and items below a non-null level are
 * skipped.
 */
package ir.dorravo.internal.log

import android.util.Log

/**
 * LogHandler implementation that forwards log items to android logcat.
 */
class LogcatHandler(
        val logTag: String,
        val level: LogLevel?,
        val showExtra: Boolean,
        val includeTags: Boolean
) : LogHandler {
    override fun handle(logItem: Logger.LogItem) {
        level?.let {
            // An item's overrideLevel, when set, replaces its own level both for the threshold
            // check and for choosing the logcat method.
            val currLevel = logItem.overrideLevel ?: logItem.level
            if (it <= currLevel) {
                var tag = if (includeTags) {
                    "$logTag ${logItem.tags.joinToString(" , ")}"
                } else {
                    logTag
                }
                // Logcat tags are capped at 23 characters, so a long joined tag such as logTag
                // plus several item tags is cut to its first 23.
                if (tag.length > 23) {
                    tag = tag.substring(0..22)
                }
                var message: String? = logItem.message
                if (showExtra) {
                    message += "  ${logItem.logData}"
                }
                logItem.throwable?.let { th ->
                    when (currLevel) {
                        LogLevel.INFO -> Log.i(tag, message, th)
                        LogLevel.WARN -> Log.w(tag, message, th)
                        LogLevel.ERROR -> Log.e(tag, message, th)
                        // With a null message, WTF uses the throwable-only overload.
                        LogLevel.WTF -> if (message == null) Log.wtf(tag, th) else Log.wtf(tag, message, th)
                        else -> null
                    }
                } ?: run {
                    when (currLevel) {
                        LogLevel.INFO -> Log.i(tag, message ?: "")
                        LogLevel.WARN -> Log.w(tag, message ?: "")
                        LogLevel.ERROR -> Log.e(tag, message ?: "")
                        LogLevel.WTF -> Log.wtf(tag, message ?: "")
                        else -> null
                    }
                }
            }
        }
    }
}
