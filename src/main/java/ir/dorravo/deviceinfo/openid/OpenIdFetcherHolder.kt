package ir.dorravo.deviceinfo.openid

internal object OpenIdFetcherHolder {
    /**
     * Must be assigned before the first read, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fetcher: OpenIdFetcher
}
