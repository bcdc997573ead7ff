/*
 * Two Retrofit Call extensions that enqueue a request asynchronously and route its outcome.
 * enqueueCallbacks hands results and errors to the caller's callbacks. enqueueLogged sends every
 * transport failure or non-2xx status to InternalLogger with the given tags. Both wrap a non-2xx
 * status in NetworkFailureResponseException carrying the HTTP code.
 */
package ir.dorravo.internal.utils.common

import ir.dorravo.internal.InternalLogger
import ir.dorravo.utils.NetworkFailureResponseException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private val noOpHandler: (T: Any?) -> Unit = ObjectNoOpHandler

private val throwableNoOpHandler: (Throwable) -> Unit = ThrowableNoOpHandler

fun <T> Call<T>.enqueueCallbacks(onResponse: (T) -> Unit, onFailure: (Throwable) -> Unit) {
    enqueue(object : Callback<T> {
        override fun onFailure(call: Call<T>, t: Throwable) {
            onFailure(t)
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                // A 2xx response with a null body, such as a 204, calls neither callback.
                response.body()?.let { onResponse(it) }
            } else {
                onFailure(NetworkFailureResponseException(response.code()))
            }
        }
    })
}

/**
 * onResponse defaults to a no-op, so callers that only want failures logged can leave it out.
 */
fun <T> Call<T>.enqueueLogged(vararg errorLogTags: String, onResponse: (T) -> Unit = noOpHandler) {
    enqueue(object : Callback<T> {
        override fun onFailure(call: Call<T>, t: Throwable) {
            val logItem = InternalLogger.createLogItem()
            logItem.addTags(*errorLogTags)
            logItem.setThrowable(t)
            logItem.log()
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                response.body()?.let { onResponse(it) }
            } else {
                // treat this as an exception
                val logItem = InternalLogger.createLogItem()
                logItem.addTags(*errorLogTags)
                logItem.setThrowable(NetworkFailureResponseException(response.code()))
                logItem.log()
            }
        }
    })
}
