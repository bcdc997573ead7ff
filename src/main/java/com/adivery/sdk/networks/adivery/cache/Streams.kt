package com.adivery.sdk.networks.adivery.cache

import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream

internal object Streams {
    /**
     * Closes quietly; a failure to close is of no use to the caller.
     */
    fun closeStream(stream: Closeable?) {
        try {
            stream?.close()
        } catch (ignored: Exception) {
        }
    }

    fun copyContent(input: InputStream, output: OutputStream) {
        input.copyTo(output)
    }
}
