/*
 * An exception with a message and any number of named values attached.
 */
package ir.dorravo.session

class SessionException(message: String, vararg val data: Pair<String, Any?>) : Exception(message)
