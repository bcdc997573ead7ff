package ir.dorravo

import ir.dorravo.internal.MetrixStorage

/**
 * The install's user id, as the server gives it; empty until then.
 */
internal class UserInfoHolder(storage: MetrixStorage) {
    var userId: String by storage.storedObject("user_id", "", String::class.java)

    fun userId(): String = userId
}
