package ir.dorravo.deviceinfo.openid

import android.content.Context
import android.content.Intent
import android.os.IBinder
import ir.dorravo.deviceinfo.DeviceIdentifierCache
import ir.dorravo.internal.InternalLogger
import java.util.concurrent.TimeUnit

/**
 * A fetcher class to fill [DeviceIdentifierCache] with HMS data.
 * First it will try to retrieve ID and limited ad tracking values
 * from the help of [OpenDeviceIdentifierConnector].
 */
internal class OpenIdFetcher(
    private val connector: OpenDeviceIdentifierConnector,
    private val context: Context,
) {
    private var retryCount = 0

    /**
     * This method is the main method to be called in this class.
     * It accepts empty parameters and returns [DeviceIdentifierCache]
     * including retrieved id and limited ad tracking value.
     */
    fun fetch(): DeviceIdentifierCache {
        // A non-empty queue means an earlier bind already delivered a binder, so binding again is
        // skipped.
        val boundConnector = if (connector.binderQueue.isNotEmpty()) {
            connector
        } else {
            bindConnector()
        }
        val service = findService(boundConnector)
        // Both values are null when no service is found.
        return DeviceIdentifierCache(service?.getId(), service?.isTrackingLimited())
    }

    private fun bindConnector(): OpenDeviceIdentifierConnector? {
        var isSuccess = false
        return try {
            val intent = Intent("com.uodis.opendevice.OPENIDS_SERVICE")
            intent.setPackage("com.huawei.hwid")
            // Set before bindService so that unbind in finally also undoes a bind that returned
            // false or threw.
            connector.bound = true
            isSuccess = context.bindService(intent, connector, Context.BIND_AUTO_CREATE)
            if (!isSuccess) {
                null
            } else {
                connector
            }
        } catch (e: Exception) {
            InternalLogger.error("Utils", e)
            null
        } finally {
            // The connection is released only on failure; after a successful bind it stays open
            // for later fetches.
            if (!isSuccess) {
                connector.unbind()
            }
        }
    }

    private fun findService(boundConnector: OpenDeviceIdentifierConnector?): OpenDeviceIdentifierService? {
        if (boundConnector == null) {
            // Binding failed, so there is no service to query
            return null
        }

        var idBinder: IBinder?
        try {
            // Waits up to 3000 ms for onServiceConnected; a timeout gives a null binder.
            idBinder = boundConnector.binderQueue.poll(3000, TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
            // Fetching goes on without the identifier
            InternalLogger.error("Utils", e)
            return null
        }
        // poll removed the binder, so it is put back for the next fetch to reuse without binding.
        boundConnector.offerBinder(idBinder)
        return OpenDeviceIdentifierService.Stub.asInterface(idBinder)
    }
}
