package ir.dorravo.internal.system

import ir.dorravo.internal.log.LogHandler
import ir.dorravo.internal.log.LogLevel
import ir.dorravo.internal.log.Logger

/**
 * Reports each ERROR or WTF item that carries a throwable. Items under its own tag (a failed
 * report) are skipped, so a failure never reports itself.
 */
internal class CrashReportHandler : LogHandler {
    override fun handle(logItem: Logger.LogItem) {
        val error = logItem.throwable ?: return
        if (logItem.level >= LogLevel.ERROR && TAG !in logItem.tags) {
            DiagnosticsProvider.getCollector().report(error)
        }
    }

    companion object {
        const val TAG = "Crash"
    }
}
