package ir.dorravo.internal.system

import android.content.Context
import ir.dorravo.internal.ServerConfig
import ir.dorravo.internal.crashreport.SentryReporter
import ir.dorravo.internal.sentry.model.ExceptionModel
import ir.dorravo.internal.sentry.model.FrameModel
import ir.dorravo.internal.sentry.model.StackTraceModel
import ir.dorravo.internal.utils.common.AdvertisingIdFetcher
import ir.dorravo.internal.utils.common.DeviceInfoHelper
import ir.dorravo.internal.utils.common.PackageHelper
import java.util.Locale

/**
 * This class collects the diagnostics needed to be reported in Sentry.
 *
 */
internal class DiagnosticsCollector(
    private val context: Context,
    private val networkCourier: SentryReporter,
    private val applicationInfoHelper: PackageHelper,
    private val deviceInfoHelper: DeviceInfoHelper,
    private val advertisingInfoProvider: AdvertisingIdFetcher,
    private val reportDataProvider: SystemResources,
    private val config: ServerConfig
) {
    /**
     * Converts a [Throwable] into a [List] of [ExceptionModel]
     */
    fun buildExceptionModels(e: Throwable): List<ExceptionModel> {
        // The chain holds at most five throwables, the given one first. Deeper causes are dropped,
        // and this bound also ends the loop if causes refer back to each other.
        val list = mutableListOf(e)
        var cause = e.cause
        while (cause != null && list.size < 5) {
            list.add(cause)
            cause = cause.cause
        }

        // Each throwable becomes one model in the same order, outermost first. Frames keep
        // getStackTrace order, most recent call first.
        return list.map { throwable ->
            val exceptionClass = throwable::class.java.canonicalName
            val exceptionMessage = throwable.message
            val exceptionStackTrace = throwable.stackTrace.map {
                FrameModel(
                    absolutePath = it.className,
                    filename = it.className,
                    inApp = it.isNativeMethod,
                    function = it.methodName,
                    lineno = it.lineNumber
                )
            }.let(::StackTraceModel)
            ExceptionModel(
                exceptionClass,
                exceptionMessage,
                stacktrace = exceptionStackTrace
            )
        }
    }

    enum class ReleaseStage {
        DEVELOPMENT,
        ALPHA,
        BETA,
        STABLE;

        /**
         * Reported as the lowercased name, e.g. STABLE gives "stable". Lowercasing uses the
         * default locale.
         */
        override fun toString(): String {
            return this.name.lowercase(Locale.getDefault())
        }
    }
}
