/*
 * Process-wide JsonConverter slot; null until something sets it.
 */
package ir.dorravo.internal

object JsonConverterHolder {
    var instance: JsonConverter? = null
}
