/*
 * assertCpuThread uses runOnCpuThread to check that the caller's thread is the one running that
 * block, and throws AssertionError if not. It does this only when isCpuThread is true.
 */
package ir.dorravo.internal.utils.common

import ir.dorravo.internal.runOnCpuThread

fun assertCpuThread() {
    if (!isCpuThread()) {
        return
    }
    val expectedThread = Thread.currentThread()
    val e = AssertionError("Expected code to be run in cpu thread but it wasn't")
    runOnCpuThread {
        if (Thread.currentThread() != expectedThread) {
            throw e
        }
    }
}

private fun isCpuThread(): Boolean {
    return false
}
