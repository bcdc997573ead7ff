/*
 * Sink contract: Logger passes each accepted LogItem to every registered handler.
 */
package ir.dorravo.internal.log

interface LogHandler {

    fun handle(logItem: Logger.LogItem)

}
