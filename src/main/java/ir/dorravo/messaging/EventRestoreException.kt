/*
 * An Exception, not a RuntimeException, that keeps both a message and its cause.
 */
package ir.dorravo.messaging

class EventRestoreException(message: String, cause: Throwable) : Exception(message, cause)
