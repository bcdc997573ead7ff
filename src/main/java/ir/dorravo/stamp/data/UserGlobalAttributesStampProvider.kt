/*
 * Exposes the user configuration's attributes as the global-attributes stamp and looks them up
 * again on each read.
 */
package ir.dorravo.stamp.data

import ir.dorravo.di.Metrix
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.ServiceLocator

/**
 * User global attributes
 */
internal object UserGlobalAttributesStampProvider : MapDataStamp() {
    override val type: StampType = StampType.USER_GLOBAL_ATTRIBUTES_STAMP

    override val data: Map<String, Any?>
        get() {
            // Throws MetrixException when no Metrix is registered yet.
            val metrix = ServiceLocator.get(Metrix::class.java)
                ?: throw MetrixException("Error trying to retrieve Metrix instance in stamp data provider")
            return metrix.userConfiguration().attributes
        }
}
