/*
 * One exception entry of a crash model: type, value and its frames.
 */
package ir.dorravo.internal.sentry.model

internal class ExceptionModel(val type: String?, val value: String?, val stacktrace: StackTraceModel)
