package ir.dorravo.session

import ir.dorravo.internal.MetrixStorage

/**
 * Keeps the app session ID and session number
 */
internal class SessionIdProvider(metrixStorage: MetrixStorage) {

    /**
     * if true, a new session will start
     */
    var newSession = true

    /**
     * Unique session identifier for each session
     */
    var sessionId = ""

    /**
     * Session number of the current session
     */
    var sessionNumber: Int by metrixStorage.storedInt("user_session_number", -1)

    var sessionIdListener: SessionIdListener? = null
    var sessionNumberListener: SessionNumberListener? = null

    /**
     * Starts at -1 and the first session raises it to 0, so this stays true until a second session
     * begins.
     */
    fun isFirstSession(): Boolean = sessionNumber <= 0

}
