/*
 * Finds the newest last-known location across the enabled providers when coarse or fine location
 * permission is granted, and reverse-geocodes it into a LocationInfo with the first matching
 * address. Without permission, or when no provider has a fix, the result is null, while a
 * geocoding error only drops the address part.
 */
package ir.dorravo.deviceinfo

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import ir.dorravo.internal.InternalLogger
import java.util.Locale

internal class LocationProvider(
    private val context: Context,
) {

    private val locationManager
        by lazy {
            // The nullable cast allows a missing location service, which leaves the provider
            // lookup below null.
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        }

    fun getLocationInfo(): LocationInfo? {
        val location: Location? =
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
            ) {
                // Each enabled provider is asked for its last fix, providers with none are
                // skipped, and the fold keeps the fix with the largest time: fixes at times 100
                // and 250 yield the 250 one. Equal times keep the earlier provider's fix, and no
                // fixes at all give null.
                locationManager?.getProviders(true)
                    ?.mapNotNull {
                        locationManager?.getLastKnownLocation(it)?.also { l ->
                            InternalLogger.debug(
                                "Location",
                                "retrieved last known location",
                                "Provider" to it,
                                "location" to "${l.latitude}, ${l.longitude}",
                            )
                        }
                    }
                    ?.fold(null as Location?) { location, newLocation ->
                        if (location == null || newLocation.time > location.time) newLocation else location
                    }
            } else {
                null
            }
        val addresses = if (location != null) {
            val geocoder = Geocoder(context, Locale.getDefault())
            // A failing geocoder lookup is logged and treated as no addresses, so the coordinates
            // are still returned.
            val addresses = try {
                geocoder.getFromLocation(location.latitude, location.longitude, 1)
            } catch (e: Exception) {
                InternalLogger.warn(
                    "Location",
                    "Error trying to get location addresses",
                    "message" to e.localizedMessage
                )
                emptyList()
            }
            // Only the first address is used; a null or empty result leaves addressInfo null while
            // latitude and longitude stay set.
            val addressInfo = if (!addresses.isNullOrEmpty()) addresses[0].let {
                AddressInfo(
                    featureName = it.featureName,
                    adminArea = it.adminArea,
                    subAdminArea = it.subAdminArea,
                    locality = it.locality,
                    subLocality = it.subLocality,
                    thoroughfare = it.thoroughfare,
                    subThoroughfare = it.subThoroughfare,
                    premises = it.premises,
                    postalCode = it.postalCode,
                    countryCode = it.countryCode,
                    countryName = it.countryName,
                    latitude = it.latitude,
                    longitude = it.longitude,
                )
            } else null
            LocationInfo(location.latitude, location.longitude, addressInfo)
        } else null

        return addresses
    }
}
