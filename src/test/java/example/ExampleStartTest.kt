/*
 * Runs the example app's start routine under Robolectric with ExampleApp as the application, then
 * checks the lines it logged. The first eight lines are matched in order, the other expected lines
 * in any order, and the test requires exactly 17 lines in total.
 */
package example

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ExampleApp::class)
class ExampleStartTest {
    @Test
    fun exampleStartsAndReportsEachCall() {
        ExampleRun.startExample()

        val lines = ExampleApp.lines
        // Each of the first eight positions is checked by contains or endsWith, so prefixes on the
        // lines are allowed.
        assertTrue(lines[0].contains("SimInfo(mcc=432, mnc=35, dataRoaming=false, carrierName=Irancell)"))
        assertTrue(lines[1].contains("Exact(delay=1500) id=intro"))
        assertTrue(lines[2].contains("ElementRelative(elementTag=close, state=APPEAR, delay=0)"))
        assertTrue(lines[3].endsWith("GamesClient.getCurrentAccountName -> player@example.com"))
        assertTrue(lines[4].endsWith("AchievementsClient.incrementImmediate -> true"))
        assertTrue(lines[5].endsWith("EventsClient.load -> app_open=1"))
        assertTrue(lines[6].endsWith("SnapshotsClient.commitAndClose -> Level 3"))
        assertTrue(lines[7].endsWith("Achievements.unlockImmediate -> explorer success=true"))
        // The ad and messaging lines are checked as whole lines, with no fixed position.
        assertTrue(lines.containsAll(listOf("Adivery banner -> AdView", "Adivery interstitial shown -> example-interstitial",
            "Adivery interstitial closed -> example-interstitial", "Adivery native -> Fresh bread [Buy]")))
        assertTrue("PayloadSink.sendPayload -> hello" in lines && "MessageListener.onFound -> menu" in lines)
        assertTrue("MessageListener.onDistanceChanged -> 2.0 m" in lines)
        assertTrue("Analytics session number -> 0" in lines && "Analytics server received events -> 3" in lines)
        // Exactly 17 lines, so a missing or extra call fails the test.
        assertEquals(17, lines.size)
    }
}
