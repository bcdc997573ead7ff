package ir.dorravo.internal.sentry.model

/**
 * One crash event as the crash store takes it; exceptions are listed outermost first.
 */
internal class SentryCrashModel(
    val message: String?,
    val level: String,
    val release: String,
    val environment: String,
    val timestamp: Long,
    val exception: ExceptionValues,
    val contexts: Map<String, Map<String, Any?>>,
    val tags: Map<String, String>,
    val platform: String = "java"
)

internal class ExceptionValues(val values: List<ExceptionModel>)
