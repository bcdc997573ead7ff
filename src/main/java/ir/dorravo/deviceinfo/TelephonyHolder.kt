/*
 * Holds one shared TelephonyProvider; reading it before assignment throws.
 */
package ir.dorravo.deviceinfo

internal object TelephonyHolder {
    lateinit var instance: TelephonyProvider
}
