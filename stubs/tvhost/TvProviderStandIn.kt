package tvhost

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.BaseColumns

/**
 * Stand-in for the TV launcher's content provider (authority android.media.tv, TvContract): the
 * launcher is a host that Robolectric does not have. It keeps channels, preview programs and watch
 * next programs in memory, one ContentValues a row with its _id, and answers the URIs that the app
 * writes: a table, one row by id, and a channel's preview programs (the `channel` parameter).
 * Selections are not read.
 */
class TvProviderStandIn : ContentProvider() {
    private val tables = HashMap<String, LinkedHashMap<Long, ContentValues>>()
    private var nextId = 1L

    override fun onCreate() = true

    override fun getType(uri: Uri): String? = null

    private fun table(uri: Uri) = tables.getOrPut(uri.pathSegments[0]) { LinkedHashMap() }

    private fun rows(uri: Uri): Map<Long, ContentValues> {
        val id = uri.pathSegments.getOrNull(1)?.toLong()
        val channel = uri.getQueryParameter("channel")?.toLong()
        return table(uri).filter { (rowId, row) -> (id == null || rowId == id) && (channel == null || row.getAsLong("channel_id") == channel) }
    }

    @Synchronized
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val rows = rows(uri).values
        val columns = projection ?: rows.flatMap { it.keySet() }.distinct().toTypedArray()
        return MatrixCursor(columns).apply { rows.forEach { row -> addRow(columns.map { row.get(it) }) } }
    }

    @Synchronized
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = nextId++
        table(uri)[id] = ContentValues(values ?: ContentValues()).apply { put(BaseColumns._ID, id) }
        return ContentUris.withAppendedId(uri, id)
    }

    @Synchronized
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val rows = rows(uri).values
        rows.forEach { row -> values?.let(row::putAll) }
        return rows.size
    }

    @Synchronized
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val ids = rows(uri).keys
        ids.forEach { table(uri).remove(it) }
        return ids.size
    }
}
