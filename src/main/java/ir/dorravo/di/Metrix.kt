/*
 * Declares one accessor per helper, from storage and package details to location, referrers and
 * user info, and holds no state of its own. As an Initializer it can be registered in the
 * ServiceLocator and later found there by its type.
 */
package ir.dorravo.di

import ir.dorravo.DataStore
import ir.dorravo.UserConfiguration
import ir.dorravo.UserInfoHolder
import ir.dorravo.deviceinfo.DeviceIdentifiers
import ir.dorravo.deviceinfo.DeviceInfoProvider
import ir.dorravo.deviceinfo.LocationProvider
import ir.dorravo.deviceinfo.NetworkInfoHelper
import ir.dorravo.internal.init.Initializer
import ir.dorravo.internal.utils.common.DeviceInfoHelper
import ir.dorravo.internal.utils.common.PackageHelper
import ir.dorravo.referrer.ReferrerStore

/**
 * The component behind the stamps: everything a message is stamped with.
 */
internal interface Metrix : Initializer {
    fun dataStore(): DataStore
    fun applicationInfoHelper(): PackageHelper
    fun networkInfoHelper(): NetworkInfoHelper
    fun deviceInfoProvider(): DeviceInfoProvider
    fun deviceInfo(): DeviceInfoHelper
    fun advertisingInfoHandler(): DeviceIdentifiers
    fun userConfiguration(): UserConfiguration
    fun locationProvider(): LocationProvider
    fun referrerHelper(): ReferrerStore
    fun userIdProvider(): UserInfoHolder
}
