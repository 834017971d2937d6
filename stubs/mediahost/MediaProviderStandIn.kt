package mediahost

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.BaseColumns
import android.provider.MediaStore

/**
 * Stand-in for the device's media provider (authority "media", MediaStore's Downloads): a part of the host that
 * Robolectric fakes only by row id. It keeps each inserted file's values in memory; a query or delete matches the display
 * name given as the selection's argument (every row without one). The files' bytes are not kept.
 */
class MediaProviderStandIn : ContentProvider() {
    private val rows = LinkedHashMap<Long, ContentValues>()
    private var nextId = 1L

    override fun onCreate() = true

    override fun getType(uri: Uri): String? = null

    private fun matching(args: Array<String>?) =
        rows.filterValues { args == null || it.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) == args[0] }.keys.toList()

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = nextId++
        rows[id] = ContentValues(values)
        return ContentUris.withAppendedId(uri, id)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = matching(selectionArgs).onEach { rows.remove(it) }.size

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        MatrixCursor(arrayOf(BaseColumns._ID)).apply { matching(selectionArgs).forEach { addRow(arrayOf(it)) } }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
}
