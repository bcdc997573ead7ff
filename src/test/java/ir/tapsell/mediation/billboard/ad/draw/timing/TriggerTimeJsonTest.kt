/*
 * Checks the Moshi adapters of the two trigger time types, with TimeSpanAdapter added so that
 * delays read and write as plain numbers. Each test parses JSON and compares the result with
 * values built through TimeFactory.create.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import d3.TimeFactory
import ir.dorravo.internal.utils.common.TimeSpanAdapter
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.ElementRelative
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.Exact
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class TriggerTimeJsonTest {
    private val moshi = Moshi.Builder().add(TimeSpanAdapter).build()

    @Test
    fun readsAndWritesBothAdapters() {
        val exact = moshi.adapter(Exact::class.java)
        val read = exact.fromJson("""{"delay":3000,"id":"x"}""")!!
        // Equality ignores the id: a value built without one equals the value read with "x".
        assertEquals(Exact(TimeFactory.create(3000)), read)
        assertEquals("x", read.identifier)
        // Writing gives back the same fields, with id last.
        assertEquals("""{"delay":3000,"id":"x"}""", exact.toJson(read))

        val relative = moshi.adapter(ElementRelative::class.java)
        val json = """{"elementTag":"cta","state":"CLICK","delay":250,"id":"r"}"""
        val element = relative.fromJson(json)!!
        assertEquals(ElementRelative("cta", ElementRelative.ElementState.CLICK, TimeFactory.create(250)), element)
        assertEquals(json, relative.toJson(element))
    }

    @Test
    fun missingDelayDefaultsToZeroWithAFreshId() {
        // An empty object still reads: the delay defaults to zero and a new non-empty id is made,
        // different for each read.
        val first = moshi.adapter(Exact::class.java).fromJson("{}")!!
        val second = moshi.adapter(ElementRelative::class.java).fromJson("""{"elementTag":"a","state":"APPEAR"}""")!!

        assertEquals(TimeFactory.create(0), first.delay)
        assertEquals(TimeFactory.create(0), second.delay)
        assertTrue(first.identifier.isNotEmpty())
        assertNotEquals(first.identifier, second.identifier)
    }

    @Test
    fun missingRequiredFieldFails() {
        val error = assertThrows(JsonDataException::class.java) {
            // state has no default, so leaving it out makes reading fail with JsonDataException.
            moshi.adapter(ElementRelative::class.java).fromJson("""{"elementTag":"a"}""")
        }
        assertTrue(error.message!!.startsWith("Required value 'state'"))
    }
}
