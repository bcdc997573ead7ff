package ir.dorravo

import ir.dorravo.internal.MetrixStorage

/**
 * The user id that the app sets through Analytics.setUserId; empty until then.
 */
internal class UserInfoHolder(storage: MetrixStorage) {
    var userId: String by storage.storedObject("user_id", "", String::class.java)
}
