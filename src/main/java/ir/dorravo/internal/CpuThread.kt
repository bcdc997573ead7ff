/*
 * Runs tasks one at a time, in submission order, on one lazily created thread.
 */
package ir.dorravo.internal

import java.util.concurrent.Executors

private val cpuExecutor by lazy { Executors.newSingleThreadExecutor() }

fun runOnCpuThread(todo: () -> Unit) {
    cpuExecutor.execute(todo)
}
