/*
 * Passes the binder from a service connection to another thread through a one-slot blocking queue,
 * so a consumer can block on binderQueue until the binder arrives.
 */
package ir.dorravo.internal.device

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import ir.dorravo.internal.InternalLogger
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue

internal class GmsServiceConnection : ServiceConnection {

    val binderQueue: BlockingQueue<IBinder> = ArrayBlockingQueue(1)

    override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
        try {
            // put blocks while the single slot is full; if the thread is interrupted, the error is
            // logged and the binder is dropped.
            binderQueue.put(iBinder)
        } catch (e: InterruptedException) {
            InternalLogger.error("Utils", "Exception trying to parse GMS connection", e)
        }

    }

    override fun onServiceDisconnected(componentName: ComponentName) {}
}
