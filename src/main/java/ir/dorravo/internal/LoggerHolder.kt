package ir.dorravo.internal

import ir.dorravo.internal.log.Logger

/**
 * Both names give the one root logger.
 */
internal object LoggerHolder {
    val logger: Logger get() = ir.dorravo.internal.InternalLogger
    val InternalLogger: Logger get() = ir.dorravo.internal.InternalLogger
}
