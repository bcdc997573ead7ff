/*
 * An unchecked exception carrying a message only, with no cause.
 */
package ir.dorravo.internal

class MetrixException(message: String) : RuntimeException(message)
