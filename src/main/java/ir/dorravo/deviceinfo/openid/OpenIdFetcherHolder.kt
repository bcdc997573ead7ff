/*
 * Holds one shared fetcher, which stays null until assigned.
 */
package ir.dorravo.deviceinfo.openid

internal object OpenIdFetcherHolder {
    var fetcher: OpenIdFetcher? = null
}
