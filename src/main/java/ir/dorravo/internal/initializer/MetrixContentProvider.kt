/*
 * Uses the content provider lifecycle as a start-up hook: when the system creates the provider,
 * onCreate passes its context to the subclass's initialize. Every data operation is a no-op
 * returning null or zero, so nothing can be read or written through it.
 */
package ir.dorravo.internal.initializer

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

/**
 * Base content provider that calls [initialize] with its context
 * when it is created.
 */
internal abstract class MetrixContentProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // If the context is null, initialize is skipped, but onCreate still reports success.
        context?.let {
            initialize(it)
        }
        return true
    }

    abstract fun initialize(context: Context)

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int {
        // Reports zero rows changed because nothing is stored.
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }
}
