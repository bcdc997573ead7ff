package ir.dorravo.deviceinfo

/**
 * deviceId is the install's user id (null until the server gives one); networkType the kind of
 * connection.
 */
internal class NetworkInfo(val deviceId: String?, val networkType: String)
