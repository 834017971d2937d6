/*
 * Writes the JSON text as a file with a fixed name in the shared Downloads collection through
 * MediaStore, which needs API 29 or later. It first deletes any entry with that display name, then
 * inserts a new entry and writes the UTF-8 bytes to its output stream. It returns Unit on success
 * and null when the insert or the stream open gives null.
 */
package app.collections

import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import kotlinx.coroutines.CoroutineScope

class SaveCollectionsToDownloads(
    val context: Context,
    val jsonData: String,
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        val contentResolver = context.contentResolver
        val downloadsUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI
        // Replace any previous export with the same name
        contentResolver.delete(
            downloadsUri,
            "${MediaStore.MediaColumns.DISPLAY_NAME} = ?",
            arrayOf("sysalin-collections.json"),
        )
        // "mime_type" is the literal name of the MediaStore MIME type column.
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "sysalin-collections.json")
            put("mime_type", "application/json")
        }
        // A failed insert ends the save with null and writes nothing, but the old entry has
        // already been deleted.
        val insertedUri = contentResolver.insert(downloadsUri, values) ?: return null
        val outputStream = contentResolver.openOutputStream(insertedUri) ?: return null
        // use closes the stream even if the write throws, and the exception still reaches the
        // caller.
        outputStream.use { stream ->
            stream.write(jsonData.toByteArray(Charsets.UTF_8))
        }
        return Unit
    }
}
