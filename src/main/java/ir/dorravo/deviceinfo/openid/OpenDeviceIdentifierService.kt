/*
 * Calls a remote identifier service through binder transactions. Stub wraps a binder in Proxy, and
 * each Proxy method sends one transaction code and reads the reply.
 */
package ir.dorravo.deviceinfo.openid

import android.os.IBinder
import android.os.Parcel

/**
 * The open device identifier service, called over its binder.
 */
internal interface OpenDeviceIdentifierService {
    fun getId(): String?

    fun isTrackingLimited(): Boolean

    object Stub {
        /**
         * A null binder gives null instead of a proxy.
         */
        fun asInterface(binder: IBinder?): OpenDeviceIdentifierService? = binder?.let(::Proxy)
    }

    private class Proxy(private val binder: IBinder) : OpenDeviceIdentifierService {
        private fun <T> call(code: Int, read: Parcel.() -> T): T {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                binder.transact(code, data, reply, 0)
                // Rethrows any exception the service reported before the reply is read.
                reply.readException()
                return reply.read()
            } finally {
                // Both parcels go back to the pool even when the call throws.
                data.recycle()
                reply.recycle()
            }
        }

        override fun getId() = call(1) { readString() }

        override fun isTrackingLimited() = call(2) { readInt() != 0 }
    }
}
