/*
 * Receives a service binder through a ServiceConnection and keeps only the latest one in a
 * one-slot blocking queue, where a consumer can wait for it. Each connection or offer replaces the
 * queued binder, and disconnection empties the queue. The bound flag guards unbinding, so it
 * happens at most once per binding, and a dying binder triggers unbind.
 */
package ir.dorravo.deviceinfo.openid

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import ir.dorravo.internal.InternalLogger
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

internal class OpenDeviceIdentifierConnector(private val context: Context):
    ServiceConnection,
    IBinder.DeathRecipient {

    val binderQueue: BlockingQueue<IBinder?> = LinkedBlockingQueue(1)
    var bound = false

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        offerBinder(binder)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        try {
            binderQueue.clear()
        } catch (e: Exception) {
            InternalLogger.warn("Utils", e)
        }
    }

    fun unbind() {
        try {
            if (bound) {
                // Cleared before unbinding so a repeat call, such as one from binderDied, does
                // nothing.
                bound = false
                try {
                    binderQueue.clear()
                } catch (e: Exception) {
                    // Unbinding still goes on if clearing the queue fails
                    InternalLogger.warn("Utils", e)
                }
                context.unbindService(this)
            }
        } catch (e: Exception) {
            InternalLogger.error("Utils", e)
        }
    }

    fun offerBinder(binder: IBinder?) {
        try {
            // Clearing first keeps the capacity-one queue from rejecting the add.
            binderQueue.clear()
            binderQueue.add(binder)
        } catch (e: Exception) {
            InternalLogger.warn("Utils", e)
        }
    }

    override fun binderDied() {
        unbind()
    }
}
