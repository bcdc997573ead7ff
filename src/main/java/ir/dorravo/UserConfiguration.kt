package ir.dorravo

/**
 * The app's settings for what is collected and sent with each message.
 */
class UserConfiguration {
    val attributes: MutableMap<String, String> = mutableMapOf()
    var trackerToken = ""
    var store = ""
    var collectionAllowed = true

    /**
     * Reads a device identifier only while collection is allowed; null otherwise.
     */
    fun <T> ifAllowed(read: () -> T): T? = if (collectionAllowed) read() else null
}
