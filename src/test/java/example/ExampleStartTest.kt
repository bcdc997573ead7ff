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
        assertTrue(lines[0].contains("SimInfo(mcc=432, mnc=35, dataRoaming=false, carrierName=Irancell)"))
        assertTrue(lines[1].contains("Exact(delay=1500) id=intro"))
        assertTrue(lines[2].contains("ElementRelative(elementTag=close, state=APPEAR, delay=0)"))
        assertEquals(3, lines.size)
    }
}
