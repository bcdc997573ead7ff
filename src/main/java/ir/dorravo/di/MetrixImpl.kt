/*
 * Answers each Metrix accessor in one of three ways: straight from the core component, from a
 * process-wide holder, or from a value built once on first use. Construction reads nothing from
 * the core component, so the class can be built before ComponentHolder is filled. It must be
 * filled before the first accessor call.
 */
package ir.dorravo.di

import ir.dorravo.DataStore
import ir.dorravo.UserConfigurationHolder
import ir.dorravo.analytics.AnalyticsServicesHolder
import ir.dorravo.deviceinfo.DeviceIdentifierRepositoryHolder
import ir.dorravo.deviceinfo.DeviceIdentifiersProvider
import ir.dorravo.deviceinfo.DeviceInfoProvider
import ir.dorravo.deviceinfo.LocationProvider
import ir.dorravo.deviceinfo.LocationProviderHolder
import ir.dorravo.deviceinfo.MacAddressProvider
import ir.dorravo.deviceinfo.MacAddressProviderHolder
import ir.dorravo.deviceinfo.NetworkInfoHelperHolder
import ir.dorravo.deviceinfo.TelephonyHolder
import ir.dorravo.deviceinfo.TelephonyProvider

/**
 * Shares the core component's helpers and fills the device holders on first use.
 */
internal class MetrixImpl : Metrix {
    /**
     * A getter, not a stored value: each read fetches the current core component from
     * ComponentHolder, so creating this class before the holder is set does no harm.
     */
    private val core get() = ComponentHolder.metrixInternalComponent
    /**
     * Built on first use from the core's storage; every later call returns that same DataStore.
     */
    private val dataStore by lazy { DataStore(core.getMetrixStorage()) }
    private val deviceInfoProvider by lazy {
        // Fills the telephony and MAC holders as a side effect before building the provider,
        // because the provider is built from what they hold; the MAC holder is read back right
        // after being set.
        TelephonyHolder.instance = TelephonyProvider(core.getContext())
        MacAddressProviderHolder.instance = MacAddressProvider(core.getContext(), core.getDeviceInfo())
        DeviceInfoProvider(core.getContext(), core.getDeviceInfo(), TelephonyHolder.instance, MacAddressProviderHolder.instance!!)
    }

    override fun dataStore() = dataStore
    override fun applicationInfoHelper() = core.getPackageHelper()
    override fun networkInfoHelper() = NetworkInfoHelperHolder.getInstance()
    override fun deviceInfoProvider() = deviceInfoProvider
    override fun deviceInfo() = core.getDeviceInfo()
    /**
     * Reuses the holder's identifiers, or fetches them once and stores them there so later calls
     * skip the fetch.
     */
    override fun advertisingInfoHandler() =
        DeviceIdentifierRepositoryHolder.instance ?: DeviceIdentifiersProvider.getDeviceIdentifiers().also { DeviceIdentifierRepositoryHolder.instance = it }
    override fun userConfiguration() = UserConfigurationHolder.getInstance()
    /**
     * Same pattern: the first call creates the LocationProvider and parks it in its holder for
     * every later call.
     */
    override fun locationProvider() = LocationProviderHolder.instance ?: LocationProvider(core.getContext()).also { LocationProviderHolder.instance = it }
    override fun referrerHelper() = ComponentHolder.referrerComponent.referrerStore
    /**
     * Requires AnalyticsServicesHolder to be set; the start fills it before wiring sessions and
     * sends.
     */
    override fun userIdProvider() = AnalyticsServicesHolder.instance!!.userInfoHolder
}
