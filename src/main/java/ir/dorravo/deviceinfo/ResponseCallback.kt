package ir.dorravo.deviceinfo

import ir.dorravo.internal.InternalLogger
import ir.dorravo.utils.NetworkFailureResponseException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles the outcome of a request typed on Void, so only a response header can carry the value.
 */
internal class ResponseCallback(val key: String, val tags: Array<String>, val callback: (String) -> Unit) :
    Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        InternalLogger.createLogItem()
            .addTags(*tags)
            .setThrowable(t)
            .log()
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful) {
            // The callback runs only when the header is non-null; otherwise nothing happens and
            // nothing is logged.
            response.headers().get(key)?.let(callback)
        } else {
            // Any other outcome is logged under the given tags, wrapping the status code.
            InternalLogger.createLogItem()
                .addTags(*tags)
                .setThrowable(NetworkFailureResponseException(response.code()))
                .log()
        }
    }
}
