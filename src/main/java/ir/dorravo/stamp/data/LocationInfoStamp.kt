/*
 * Stamps latitude, longitude and address, captured once and then reused through LazyDataStamp
 * caching.
 */
package ir.dorravo.stamp.data

import ir.dorravo.di.Metrix
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.ServiceLocator

internal object LocationInfoStamp : LazyDataStamp() {
    override val type: StampType = StampType.LOCATION_INFO_STAMP

    override val data: Map<String, Any?>
        get() {
            val metrix = ServiceLocator.get(Metrix::class.java) ?: throw MetrixException("Error trying to retrieve Metrix instance in stamp data provider")
            val locationData = metrix.locationProvider().getLocationInfo()

            // When getLocationInfo returns null all three entries are null, and a null address
            // nulls only the address entry; all three keys are always present.
            return mapOf(
                "lat" to locationData?.latitude,
                "lon" to locationData?.longitude,
                "address" to locationData?.address?.toMap(),
            )
        }
}
