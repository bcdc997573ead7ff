/*
 * Checks SnapshotsClientImpl's saved-game lifecycle against a reset GamesService. Opening with
 * true creates a missing snapshot, commitAndClose stores the bytes written to its contents along
 * with the described metadata, and delete removes it. A closed snapshot, or contents over
 * maxDataSize, is refused with a status code. Two copies opened from the same version and
 * committed in turn leave a conflict for the next open, which resolveConflict settles by conflict
 * id.
 */
package app.games.calls

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.games.Games
import com.google.android.gms.games.internal.GamesService
import com.google.android.gms.games.snapshot.SnapshotMetadataChange
import com.google.android.gms.tasks.Task
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SnapshotsClientImplTest {
    private lateinit var client: SnapshotsClientImpl

    @Before
    fun setUp() {
        GamesService.reset()
        GamesService.get().setAccountName("player@example.com")
        client = SnapshotsClientImpl(RuntimeEnvironment.getApplication(), Games.GamesOptions())
    }

    private fun describe(text: String) = SnapshotMetadataChange.Builder().setDescription(text).build()

    private fun names() = client.load(false).result.get()!!.let { buffer -> (0 until buffer.count).map { buffer.get(it).uniqueName } }

    /**
     * Pulls the status code out of a failed task; it throws if the task did not fail with an
     * ApiException.
     */
    private fun statusCode(task: Task<*>) = (task.exception as ApiException).statusCode

    @Test
    fun savesReadsBackAndDeletes() {
        val snapshot = client.open("slot1", true).result.data!!
        snapshot.snapshotContents.writeBytes(byteArrayOf(1, 2, 3))
        val committed = client.commitAndClose(snapshot, describe("Level 3")).result

        assertEquals("Level 3", committed.description)
        assertEquals(listOf("slot1"), names())
        val reopened = client.open(committed).result.data!!
        assertArrayEquals(byteArrayOf(1, 2, 3), reopened.snapshotContents.readFully())
        assertEquals("Level 3", reopened.metadata.description)
        assertTrue(client.discardAndClose(reopened).isSuccessful)

        // delete answers with the deleted snapshot's id; a second delete, or an open with false,
        // then gets NOT_FOUND.
        assertEquals(committed.snapshotId, client.delete(committed).result)
        assertEquals(emptyList<String>(), names())
        assertEquals(GamesService.NOT_FOUND, statusCode(client.open("slot1", false)))
        assertEquals(GamesService.NOT_FOUND, statusCode(client.delete(committed)))
    }

    @Test
    fun refusesClosedAndOversizedCommits() {
        val snapshot = client.open("slot1", true).result.data!!
        client.discardAndClose(snapshot)
        // A discarded snapshot is closed, so committing it is refused with NOT_OPEN.
        assertEquals(GamesService.NOT_OPEN, statusCode(client.commitAndClose(snapshot, describe("x"))))

        val big = client.open("slot1", false).result.data!!
        // One byte over maxDataSize makes the commit fail with TOO_LARGE.
        big.snapshotContents.writeBytes(ByteArray(client.maxDataSize.result + 1))
        assertEquals(GamesService.TOO_LARGE, statusCode(client.commitAndClose(big, describe("x"))))
        assertEquals(GamesService.MAX_COVER_IMAGE_SIZE, client.maxCoverImageSize.result)
        assertEquals("Saves", client.getSelectSnapshotIntent("Saves", true, false, 5).result.getStringExtra("title"))
    }

    @Test
    fun aSecondCommitFromAnOlderCopyIsAConflictToResolve() {
        val first = client.open("slot1", true).result.data!!
        val second = client.open("slot1", false).result.data!!
        first.snapshotContents.writeBytes(byteArrayOf(1))
        second.snapshotContents.writeBytes(byteArrayOf(2))
        client.commitAndClose(first, describe("first"))
        // Both copies came from the same version and first committed earlier, so second's commit
        // leaves a conflict instead of replacing it.
        client.commitAndClose(second, describe("second"))

        // The conflict pairs the stored copy (bytes 1) with the later commit (bytes 2).
        val conflict = client.open("slot1", false).result.conflict!!
        assertArrayEquals(byteArrayOf(1), conflict.snapshot.snapshotContents.readFully())
        assertArrayEquals(byteArrayOf(2), conflict.conflictingSnapshot.snapshotContents.readFully())
        assertEquals(GamesService.NOT_FOUND, statusCode(client.resolveConflict("other", conflict.snapshot)))
        // Resolving with the later copy under the right id makes it the saved version, with
        // description second and bytes 2.
        val resolved = client.resolveConflict(conflict.conflictId, conflict.conflictingSnapshot).result

        assertFalse(resolved.isConflict)
        assertEquals("second", resolved.data!!.metadata.description)
        assertArrayEquals(byteArrayOf(2), client.open("slot1", false).result.data!!.snapshotContents.readFully())
    }
}
