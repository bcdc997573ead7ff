package P2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object AdapterProvider {
    /** The adapter for [type] under the property [name]; [exprText] names the lookup in messages only. */
    fun <T> adapter(moshi: Moshi, type: Class<T>, name: String, exprText: String): JsonAdapter<T> =
        moshi.adapter(type, emptySet(), name)
}
