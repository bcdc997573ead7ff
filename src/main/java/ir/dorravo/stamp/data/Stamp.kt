package ir.dorravo.stamp.data

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A base class that identifies a class as able to be stamped as a message's metadata.
 */
internal abstract class Stamp {
    /**
     * Stamp unique identifier, each implementation must have a different stamp type.
     */
    abstract val type: StampType
    /**
     * Must write exactly one JSON value, because the caller has already written its name.
     */
    abstract fun writeJson(moshi: Moshi, writer: JsonWriter)

}
