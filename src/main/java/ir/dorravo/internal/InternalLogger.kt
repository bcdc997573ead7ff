package ir.dorravo.internal

import ir.dorravo.internal.log.LogLevel
import ir.dorravo.internal.log.Logger

/**
 * The SDK's root logger. It keeps every level; its handlers decide what is written.
 */
internal object InternalLogger : Logger(levelFilter = LogLevel.TRACE)
