/*
 * Checks ExposureClient against an ExposureNotificationService installed into ExposureGmsClient,
 * so the client's calls reach this instance. Covers stopping, handing over diagnosis key files and
 * their count, and reading the data mapping. It also checks that the callback stub verifies the
 * interface token of incoming transactions.
 */
package app.nearby.internal

import android.os.Parcel
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.nearby.exposurenotification.DiagnosisKeysDataMapping
import com.google.android.gms.nearby.exposurenotification.ExposureConfiguration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ExposureClientTest {
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * Declared before client so that the service is already installed when the client is built.
     */
    private val service = ExposureNotificationService().also { ExposureGmsClient.service = it }
    private val client = ExposureClient(RuntimeEnvironment.getApplication())

    @Test
    fun stopDisablesTheService() {
        assertTrue(client.stop().isSuccessful)
        assertFalse(service.enabled)
    }

    @Test
    fun keyFilesReachTheServiceAndAreCounted() {
        val first = folder.newFile().apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val second = folder.newFile().apply { writeBytes(byteArrayOf(4)) }

        assertTrue(client.provideDiagnosisKeys(listOf(first, second), ExposureConfiguration(), "day1").isSuccessful)
        // The files' bytes are stored under the token day1 in the order given, and the file count
        // becomes 2.
        assertArrayEquals(arrayOf(byteArrayOf(1, 2, 3), byteArrayOf(4)), service.keyFiles["day1"]!!.toTypedArray())
        assertEquals(2L, client.keyFileCount.result)

        // One missing file fails the whole call with 39506, and nothing is stored for day2, not
        // even the readable first file.
        val missing = client.provideDiagnosisKeys(listOf(first, File(folder.root, "gone")), ExposureConfiguration(), "day2")
        assertEquals(39506, (missing.exception as ApiException).statusCode)
        assertEquals(null, service.keyFiles["day2"])
    }

    @Test
    fun mappingComesThroughTheBinderAndItsTokenIsChecked() {
        assertEquals(service.mapping, client.diagnosisKeysDataMapping.result)

        val stub = object : DiagnosisKeysCallbackStub() {
            override fun onDiagnosisKeysDataMapping(status: Status, mapping: DiagnosisKeysDataMapping?) {}
        }
        val data = Parcel.obtain().apply { writeInterfaceToken("other.Interface") }
        val reply = Parcel.obtain()
        // Code 1 is sent with a wrong interface token; the SecurityException lands in the reply,
        // and readException rethrows it.
        stub.transact(1, data, reply, 0)
        assertThrows(SecurityException::class.java) { reply.readException() }
    }
}
