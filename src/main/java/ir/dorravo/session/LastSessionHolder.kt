/*
 * Persists the end time of the last session under a fixed key. It reads as zero milliseconds until
 * endSession first writes it.
 */
package ir.dorravo.session

import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.utils.common.Time
import java.util.concurrent.TimeUnit

internal class LastSessionHolder(metrixStorage: MetrixStorage) {

    var lastSessionEndTime: Time by metrixStorage.storedObject(
            "last_session_end_time",
            Time(0, TimeUnit.MILLISECONDS),
            Time::class.java
    )

}
