package ir.dorravo.internal

import ir.dorravo.internal.log.Logger

/**
 * Gives the one root logger.
 */
internal object LoggerHolder {
    val logger: Logger get() = InternalLogger
}
