/*
 * Checks building blocks without starting the SDK: the logger's level filters and parent chain,
 * PublishSubject operators, SignalGate, and values kept by MetrixStorage delegates. Each test
 * builds its own objects and reads the results through ShadowLog, the main looper, or a second
 * storage over the same application.
 */
package ir.dorravo.internal

import android.util.Log
import ir.dorravo.internal.log.LogLevel
import ir.dorravo.internal.log.LogcatHandler
import ir.dorravo.internal.log.Logger
import ir.dorravo.internal.utils.common.SignalGate
import ir.dorravo.internal.utils.common.ofMillis
import ir.dorravo.internal.utils.common.rx.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {
    @Test
    fun loggerFiltersByLevelAndParentAndCutsTag() {
        // A plain warn from the child stops at this parent's ERROR filter, but a log item with
        // overrideLevel WARN reaches the parent's handler as well.
        val parent = Logger(levelFilter = LogLevel.ERROR)
        val child = Logger(parent, LogLevel.DEBUG)
        parent.addHandler(LogcatHandler("Parent", LogLevel.TRACE, showExtra = false, includeTags = false))
        // The expected tag equals this 23-character name, so anything includeTags adds to it is
        // cut off.
        child.addHandler(LogcatHandler("AnalyticsSdkCategoryTag", LogLevel.INFO, showExtra = false, includeTags = true))

        // The child handler's INFO level stops this message.
        child.debug("Cat", "never written")
        child.warn("Cat", "child only")
        child.createLogItem().apply { overrideLevel = LogLevel.WARN; message = "as warn" }.log()

        assertEquals(listOf("AnalyticsSdkCategoryTag" to "child only", "AnalyticsSdkCategoryTag" to "as warn", "Parent" to "as warn"),
            ShadowLog.getLogs().filter { it.tag == "Parent" || it.tag.startsWith("Analytics") }.map { it.tag to it.msg })
    }

    @Test
    fun observableDebouncesLimitsAndIsolatesFailingSubscribers() {
        val subject = PublishSubject<Int>()
        val debounced = mutableListOf<Int>()
        val everyThird = mutableListOf<Int>()
        val errors = mutableListOf<Throwable>()
        // withInterval passes only the last value of a burst once a second has passed, so pushing
        // 1 to 6 yields 6.
        subject.withInterval(ofMillis(1000)).subscribe(onError = {}, onNext = { debounced += it })
        // withLimit(3) passes every third value, here 3 and 6.
        subject.withLimit(3).subscribe(onError = {}, onNext = { everyThird += it })
        // A throwing onNext reaches only this subscriber's onError, for value 2, while the other
        // subscribers keep receiving values.
        subject.filter { it == 2 }.subscribe(onError = { errors += it }, onNext = { error("bad $it") })

        (1..6).forEach(subject::push)
        // This runs the one-second timer that withInterval waits on.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)

        assertEquals(listOf(6), debounced)
        assertEquals(listOf(3, 6), everyThird)
        assertEquals(listOf("bad 2"), errors.map { it.message })
    }

    @Test
    fun gateRunsQueuedWorkOnceAtOpenThenAtOnce() {
        val gate = SignalGate()
        val runs = mutableListOf<String>()
        // Work queued before open runs once at the first open, a second open does not rerun it,
        // and work added after open runs at once.
        gate.runWhenReady { runs += "queued" }
        gate.open()
        gate.open()
        gate.runWhenReady { runs += "later" }
        assertEquals(listOf("queued", "later"), runs)
    }

    class Item(val name: String, var count: Int)

    @Test
    fun storageKeepsValuesAndListsAcrossInstances() {
        val context = RuntimeEnvironment.getApplication()
        /**
         * Each delegate reads and writes its own key and falls back to its default when the key is
         * absent, so -1 becomes 0 after one increment.
         */
        class Holder(storage: MetrixStorage) {
            var number by storage.storedInt("n", -1)
            var flag by storage.storedBoolean("f", true)
            var time by storage.storedObject("t", ofMillis(0), ir.dorravo.internal.utils.common.TimeSpan::class.java)
            val items = storage.storedList("l", Item::class.java)
        }
        val first = Holder(MetrixStorage(JsonConverter(), context))
        first.number += 1
        first.flag = false
        first.time = ofMillis(1500)
        first.items.add(Item("a", 1))
        first.items.add(Item("b", 1))
        /**
         * After a is removed the list holds b, and save stores the count changed in place.
         */
        first.items.removeAt(0)
        first.items.last().count = 5
        first.items.save()

        /**
         * A second storage over the same application reads back everything the first one wrote.
         */
        val second = Holder(MetrixStorage(JsonConverter(), context))
        assertEquals(listOf(0, false, 1500L), listOf(second.number, second.flag, second.time.toMillis()))
        assertEquals(listOf("b" to 5), second.items.map { it.name to it.count })
    }
}
