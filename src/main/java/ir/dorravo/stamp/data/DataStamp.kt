/*
 * Base for stamps whose payload is one key-value map exposed as data.
 */
package ir.dorravo.stamp.data

internal abstract class DataStamp : Stamp() {
    abstract val data: Map<String, Any?>
}
