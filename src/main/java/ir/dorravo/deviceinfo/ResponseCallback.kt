package ir.dorravo.deviceinfo

import ir.dorravo.internal.LoggerHolder
import ir.dorravo.utils.NetworkFailureResponseException
import j.b
import j.d_2
import j.r

/**
 * Handles the outcome of a request typed on Void, so only a response header can carry the value.
 */
internal class ResponseCallback(val key: String, val tags: Array<String>, val callback: (String) -> Unit) :
    d_2<Void> {
    override fun a(call: b<Void>, t: Throwable) {
        LoggerHolder.InternalLogger.error
            .withTag(*tags)
            .withError(t)
            .log()
    }

    override fun b(call: b<Void>, response: r<Void>) {
        if (response.e()) {
            // The callback runs only when c(key) is non-null; otherwise nothing happens and
            // nothing is logged.
            response.d().c(key)?.let(callback)
        } else {
            // Any other outcome is logged under the given tags, wrapping response.b().
            LoggerHolder.InternalLogger.error
                .withTag(*tags)
                .withError(NetworkFailureResponseException(response.b()))
                .log()
        }
    }
}
