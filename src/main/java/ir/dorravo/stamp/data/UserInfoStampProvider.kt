/*
 * Wraps the current user ID in a one-entry stamp map and resolves Metrix again on each read.
 */
package ir.dorravo.stamp.data

import ir.dorravo.di.Metrix
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.ServiceLocator

/**
 * User info data (consisting of the user ID)
 */
internal object UserInfoStampProvider : MapDataStamp() {
    override val type: StampType = StampType.USER_INFO_STAMP
    override val data: Map<String, Any?>
        get() {
            val metrix = ServiceLocator.get(Metrix::class.java) ?: throw MetrixException("Error trying to retrieve Metrix instance in stamp data provider")
            val userID = metrix.userIdProvider().userId
            // An empty ID maps to null, so the userId key stays present with a null value until an
            // ID exists.
            return mapOf("userId" to userID.takeIf { it.isNotEmpty() })
        }
}
