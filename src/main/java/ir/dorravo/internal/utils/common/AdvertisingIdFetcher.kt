/*
 * Obtains the advertising id and the limit-ad-tracking flag by binding to the Play services
 * identifier service and issuing two raw binder transactions. fetchAdvertisingId is the entry
 * point: it refuses the main thread and stores its result in advertisingInfo, which callers read
 * afterwards. A missing Play Store package or a failing binder call yields an AdvertisingInfo with
 * null fields rather than an exception.
 */
package ir.dorravo.internal.utils.common

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import ir.dorravo.internal.InternalLogger
import ir.dorravo.internal.device.ApplicationContextHolder
import ir.dorravo.internal.device.GmsServiceConnection

/**
 * Fetches the Google advertising id through the Play services binder interface.
 *
 * Fetching must NEVER be done from the main thread, as it makes blocking binder calls.
 */
class AdvertisingIdFetcher(
    private val contextHolder: ApplicationContextHolder
) {
    /**
     * Null until a fetch completes; an empty result is stored too, so a failed lookup is not
     * retried by this instance.
     */
    var advertisingInfo: AdvertisingInfo? = null
        private set

    fun fetchAdvertisingId() {
        // The result is cached for the rest of this instance's lifetime
        if (advertisingInfo == null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                advertisingInfo = getGoogleAdId()
            } else {
                throw IllegalStateException("fetchAdvertisingId Cannot be called from the main thread")
            }
        }
    }

    private fun getGoogleAdId(): AdvertisingInfo {
        var adInfo = AdvertisingInfo()

        // Play Store presence check; if the package lookup fails, the method returns the empty
        // info before binding anything.
        try {
            contextHolder.context.packageManager.getPackageInfo(GOOGLE_PLAY_SERVICE_PACKAGE_NAME, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            InternalLogger.warn("Utils", "google play is not installed, package '$GOOGLE_PLAY_SERVICE_PACKAGE_NAME' not found", throwable = e)
            return adInfo
        }

        val connection = GmsServiceConnection()
        val intent = Intent(GMS_ACTION).setPackage(GMS_PACKAGE)

        try {
            if (contextHolder.context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                // Waits until the connection delivers the service binder onto binderQueue.
                val service: IBinder = connection.binderQueue.take()
                var advertisingId: String? = ""
                var isLATEnabled = false
                Parcel.obtain().also { data ->
                    Parcel.obtain().also { reply ->
                        try {
                            data.writeInterfaceToken(INTERFACE_DESCRIPTOR)
                            // Transaction 1 sends only the interface token and replies with the id
                            // string; readException rethrows a remote failure, which the outer
                            // catch logs.
                            service.transact(1, data, reply, 0)
                            reply.readException()
                            advertisingId = reply.readString()
                        } finally {
                            // Both parcels go back to the pool even when a transaction throws.
                            data.recycle()
                            reply.recycle()
                        }
                    }
                }

                Parcel.obtain().also { data ->
                    Parcel.obtain().also { reply ->
                        try {
                            data.writeInterfaceToken(INTERFACE_DESCRIPTOR)
                            data.writeInt(1)
                            // Transaction 2 sends the int 1 after the token and replies with an
                            // int, where any non-zero value means limit ad tracking is on.
                            service.transact(2, data, reply, 0)
                            reply.readException()
                            isLATEnabled = reply.readInt() != 0
                        } finally {
                            data.recycle()
                            reply.recycle()
                        }
                    }
                }
                adInfo = AdvertisingInfo(advertisingId.toString(), isLATEnabled)
            }
        } catch (throwable: Exception) {
            // Any exception leaves adInfo as the empty default, and finally unbinds the connection
            // on every path past the package check.
            InternalLogger.error("Utils", throwable)
        } finally {
            contextHolder.context.unbindService(connection)
        }
        return adInfo
    }

    companion object {
        const val GOOGLE_PLAY_SERVICE_PACKAGE_NAME = "com.android.vending"
        private const val INTERFACE_DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService"
        private const val GMS_ACTION = "com.google.android.gms.ads.identifier.service.START"
        private const val GMS_PACKAGE = "com.google.android.gms"
    }
}
