/*
 * Turns a throwable into a Sentry-style crash event and sends it. report reads the DSN from the
 * server config and gathers app, device, OS and memory facts from the injected helpers. It builds
 * the exception list through buildExceptionModels, then hands the event to SentryReporter and
 * passes the call to enqueueLogged. ReleaseStage supplies the lowercase environment name.
 */
package ir.dorravo.internal.system

import android.content.Context
import ir.dorravo.internal.ServerConfig
import ir.dorravo.internal.crashreport.SentryReporter
import ir.dorravo.internal.sentry.model.ExceptionModel
import ir.dorravo.internal.sentry.model.ExceptionValues
import ir.dorravo.internal.sentry.model.FrameModel
import ir.dorravo.internal.sentry.model.SentryCrashModel
import ir.dorravo.internal.sentry.model.StackTraceModel
import ir.dorravo.internal.utils.common.AdvertisingIdFetcher
import ir.dorravo.internal.utils.common.DeviceInfoHelper
import ir.dorravo.internal.utils.common.PackageHelper
import ir.dorravo.internal.utils.common.currentTimeMillis
import ir.dorravo.internal.utils.common.enqueueLogged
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
        // The throwable comes first, then its causes in order, five entries at most; a chain of
        // seven keeps the top five.
        val list = mutableListOf(e)
        var cause = e.cause
        while (cause != null && list.size < 5) {
            list.add(cause)
            cause = cause.cause
        }

        return list.map { throwable ->
            val exceptionClass = throwable::class.java.canonicalName
            val exceptionMessage = throwable.message
            // Each stack element becomes a FrameModel. A missing file name falls back to the class
            // name, and native frames are marked not in-app.
            val exceptionStackTrace = throwable.stackTrace.map {
                FrameModel(
                    absolutePath = it.className,
                    filename = it.fileName ?: it.className,
                    inApp = !it.isNativeMethod,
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

    /**
     * Sends the throwable and its causes, with the app, device and memory facts, to the crash
     * store. Nothing is sent while the config gives no DSN.
     */
    fun report(e: Throwable) {
        val dsn = config.config.sentryDSN
        if (dsn.isEmpty()) return
        val app = applicationInfoHelper.getApplicationDetail()
        // memoryInfo is lazy in SystemResources, so it is computed once; when it is null, all
        // three memory values are sent as null.
        val memory = reportDataProvider.memoryInfo
        // The timestamp is whole seconds, so 12345678 ms becomes 12345; environment is always
        // stable.
        val crash = SentryCrashModel(
            message = e.message,
            level = "error",
            release = ServerConfig.SDK_VERSION,
            environment = ReleaseStage.STABLE.toString(),
            timestamp = currentTimeMillis() / 1000,
            exception = ExceptionValues(buildExceptionModels(e)),
            contexts = mapOf(
                "app" to mapOf("package" to app?.packageName, "version" to app?.versionName, "installer" to app?.installerName),
                "device" to mapOf(
                    "model" to deviceInfoHelper.getModel(),
                    "brand" to deviceInfoHelper.getBrand(),
                    "manufacturer" to deviceInfoHelper.getManufacturer(),
                    "emulator" to reportDataProvider.isEmulator(),
                    "advertisingId" to advertisingInfoProvider.advertisingInfo?.advertisingId
                ),
                "os" to mapOf("version" to deviceInfoHelper.getOsVersion(), "sdk" to deviceInfoHelper.getSdkVersion()),
                "memory" to mapOf("total" to memory?.totalMemory, "free" to memory?.freeMemory, "low" to memory?.lowMemory)
            ),
            tags = mapOf("package" to context.packageName)
        )
        // The request is handed to enqueueLogged with CrashReportHandler's tag instead of being
        // executed here.
        networkCourier.sendCrash(dsn, crash).enqueueLogged(CrashReportHandler.TAG)
    }

    /**
     * Environment names for reports; report uses only STABLE.
     */
    enum class ReleaseStage {
        DEVELOPMENT,
        ALPHA,
        BETA,
        STABLE;

        override fun toString(): String {
            // Lowercased with the default locale, so STABLE gives stable and DEVELOPMENT gives
            // development.
            return this.name.lowercase(Locale.getDefault())
        }
    }
}
