/*
 * Holds a resolved address with optional coordinates and flattens it into a name-to-value map.
 */
package ir.dorravo.deviceinfo

/**
 * Every part may be null, the coordinates included.
 */
internal class AddressInfo(
    val featureName: String?,
    val adminArea: String?,
    val subAdminArea: String?,
    val locality: String?,
    val subLocality: String?,
    val thoroughfare: String?,
    val subThoroughfare: String?,
    val premises: String?,
    val postalCode: String?,
    val countryCode: String?,
    val countryName: String?,
    val latitude: Double?,
    val longitude: Double?
) {
    /**
     * Keys are the property names, and nulls stay as entries, so all thirteen keys are always
     * present.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "featureName" to featureName,
        "adminArea" to adminArea,
        "subAdminArea" to subAdminArea,
        "locality" to locality,
        "subLocality" to subLocality,
        "thoroughfare" to thoroughfare,
        "subThoroughfare" to subThoroughfare,
        "premises" to premises,
        "postalCode" to postalCode,
        "countryCode" to countryCode,
        "countryName" to countryName,
        "latitude" to latitude,
        "longitude" to longitude
    )
}
