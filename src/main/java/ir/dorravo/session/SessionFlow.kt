/*
 * Keeps the stored list of activities seen in the current session. When a resume finds the list
 * empty, it starts a new session with a new id, the next number and a start event. On each pause,
 * it adds up the activity's visible time, and endSession reports the list and clears it. The
 * companion's pauseSession and resumeSession stamp the pause time and push the active state into
 * sessionStateSubject. Handlers call trackActivity on resume and updateActivityDuration on pause;
 * the duration update needs the paused name to be the last entry. The list, the first-session flag
 * and the pause time are kept in storage.
 */
package ir.dorravo.session

import android.content.Context
import ir.dorravo.event.EventTracker
import ir.dorravo.event.SendPriority
import ir.dorravo.internal.InternalLogger
import ir.dorravo.internal.MainThreadRunner
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.ServerConfig
import ir.dorravo.internal.utils.common.RandomStringGenerator
import ir.dorravo.internal.utils.common.Time
import ir.dorravo.internal.utils.common.now
import ir.dorravo.internal.utils.common.rx.BehaviorSubject
import ir.dorravo.messaging.SessionStartEvent
import java.util.concurrent.TimeUnit

/**
 * A session flow object, keeps list of all activities during the session lifetime
 */
internal class SessionFlow(
        private val eventCourier: EventTracker,
        val serverConfig: ServerConfig,
        private val appLifecycleListener: ActivityLifecycleTracker,
        val sessionIdProvider: SessionIdProvider,
        val context: Context,
        private val lastSessionHolder: LastSessionHolder,
        metrixStorage: MetrixStorage
) {
    /**
     * The last entry is the most recently resumed activity, and trackActivity and
     * updateActivityDuration both compare names against it.
     */
    val activities = metrixStorage.storedList("user_session_flow", SessionActivity::class.java)

    /**
     * is this instance of session a new session for user or not
     */
    var firstSession by metrixStorage.storedBoolean("is_first_session", true)

    /**
     * Keeps track of the state of session e.g. active or inactive session
     */
    internal val sessionStateSubject = BehaviorSubject<Boolean>()

    /**
     * Time of the last activity pause or resume
     */
    private var activityPauseTime by metrixStorage.storedObject(
            "activity_pause_time",
            Time(0, TimeUnit.MILLISECONDS),
            Time::class.java
    )

    /**
     * Both helpers take the flow as an argument and stamp activityPauseTime with now, so it holds
     * the time of the latest pause or resume. Pause emits false and resume emits true.
     */
    companion object {
        fun pauseSession(sessionFlow: SessionFlow) {
            sessionFlow.activityPauseTime = now()
            sessionFlow.sessionStateSubject.setValue(false)
        }

        fun resumeSession(sessionFlow: SessionFlow) {
            sessionFlow.activityPauseTime = now()
            sessionFlow.sessionStateSubject.setValue(true)
        }
    }

    /**
     * Appends a new entry with current timestamps even if the name already occurs earlier, because
     * trackActivity calls this only on an empty list or a name that differs from the last entry.
     */
    fun addActivity(activityName: String) {
        activities.add(SessionActivity(activityName, now(), now(), 0))
        InternalLogger.trace(
                category = "Session",
                message = "Added a new activity to session",
                "Session" to activities
        )
    }

    /**
     * Must be called with the name that trackActivity last recorded. Otherwise it throws
     * SessionException with the names involved, and the list is left unchanged.
     */
    fun updateActivityDuration(activityName: String) {
        if (activities.isEmpty()) {
            throw SessionException(
                    "SessionFlow is empty",
                    "Activity Name" to activityName
            )
        }
        if (activities.last().name != activityName) {
            throw SessionException(
                    "Wrong value as last seen activity in sessionFlow",
                    "Expected Last Seen Activity" to activityName,
                    "Last Activity In Session" to activities.last().name
            )
        }
        // Adds the time since the last resume, so repeated visits add up. For example, resume at
        // 1000 ms and pause at 4000 ms, then resume at 6000 ms and pause at 7000 ms, gives 3000 +
        // 1000 = 4000 ms.
        activities.last().duration += now().minus(activities.last().resumeTime).toMillis()
        // Writes the in-place change to the entry back through the stored list.
        activities.save()
    }

    /**
     * Sends the stop event with the screens and their times, then clears the flow, so the next
     * screen starts a new session.
     */
    fun endSession() {
        // Passes a copy, because the list is cleared two lines below. The last pause or resume
        // time serves as the session end time.
        eventCourier.trackSessionStop(activities.toList(), activityPauseTime)
        lastSessionHolder.lastSessionEndTime = activityPauseTime
        activities.clear()
        // With newSession and firstSession both true, the next trackActivity on the now empty list
        // creates a new id, increments the number and stores a start event.
        sessionIdProvider.newSession = true
        firstSession = true
    }

    /**
     * Picks one of three cases by comparing with the last entry. An empty list starts a session, a
     * different name appends an entry, and the same name only restarts its resume clock.
     */
    fun trackActivity(activityName: String) {
        when {
            activities.isEmpty() -> {
                addActivity(activityName)
                // Give a new session a fresh id and the next session number
                if (sessionIdProvider.newSession) {
                    sessionIdProvider.sessionId = RandomStringGenerator.generate(16)
                    // The stored number starts at -1, so the first session gets 0 and the next one
                    // gets 1.
                    sessionIdProvider.sessionNumber += 1
                    // newSession lives only in memory and starts true, so a new process also gets
                    // a new id on its first resume with an empty list.
                    sessionIdProvider.newSession = false
                    // Listeners run on the main thread after the id, number and flag are updated.
                    // The actions read the values when they run, so they see the new ones.
                    sessionIdProvider.sessionIdListener?.let {
                        MainThreadRunner.run(SessionIdChangedAction(it, sessionIdProvider))
                    }
                    sessionIdProvider.sessionNumberListener?.let {
                        MainThreadRunner.run(SessionNumberChangedAction(it, sessionIdProvider))
                    }
                }
                // Only the first empty-list resume since endSession, or ever, stores a start
                // event, with immediate priority and the new id and number.
                if (firstSession)
                    eventCourier.postOffice.storeEvent(
                            SessionStartEvent(
                                    id = RandomStringGenerator.generate(),
                                    sessionId = eventCourier.sessionIdProvider.sessionId,
                                    sessionNumber = eventCourier.sessionIdProvider.sessionNumber,
                                    time = now(),
                                    sendPriority = SendPriority.IMMEDIATE,
                                    connectionType = eventCourier.networkInfoHelper.getNetworkInfo().networkType
                            )
                    )

                // Cleared even when no event was stored, so no later resume stores another one
                // until endSession sets it again.
                firstSession = false
            }
            // A new name is appended, so the list keeps the order in which activities were
            // visited.
            activities.last().name != activityName -> {
                addActivity(activityName)
            }
            // Returning to the same activity keeps one entry and restarts its resume clock, so its
            // duration adds up across visits.
            activities.last().name == activityName -> {
                activities.last().resumeTime = now()
                activities.save()
            }
        }
    }

}
