/*
 * The frames of one exception, wrapped in a frames field for JSON.
 */
package ir.dorravo.internal.sentry.model

internal class StackTraceModel(val frames: List<FrameModel>)
