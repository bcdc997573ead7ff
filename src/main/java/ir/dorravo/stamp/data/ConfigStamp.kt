/*
 * Stamps the current time in milliseconds, read anew on each serialization through MapDataStamp.
 */
package ir.dorravo.stamp.data

import ir.dorravo.internal.utils.common.currentTimeMillis

internal object ConfigStamp: MapDataStamp() {
    override val type: StampType = StampType.CONFIG_STAMP

    override val data: Map<String, Any?>
        get() = mapOf("timestamp" to currentTimeMillis())
}
