package app.home

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/** A header image's colour (packed like e2.z_2) and whether it may be cached (the image was read). */
data class ImageColorProbe(val cacheable: Boolean, val value: Long)

/**
 * Reads the header's image (waiting at most delayMs) and answers its mean colour. An image that
 * cannot be read yet answers Transparent, not cacheable, so ItemActions probes it again later.
 */
suspend fun CatalogLoadTracker.Companion.probe(context: Context, item: FolderHeader, delayMs: Long): ImageColorProbe {
    val bitmap = item.imageUrl?.let { url ->
        withTimeoutOrNull(delayMs) {
            withContext(Dispatchers.IO) {
                runCatching {
                    context.contentResolver.openInputStream(Uri.parse(url))?.use {
                        BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = 8 })
                    }
                }.getOrNull()
            }
        }
    } ?: return ImageColorProbe(false, e2.z_2.k)
    val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
    val mean = { shift: Int -> pixels.sumOf { (it shr shift) and 0xFF } / pixels.size.coerceAtLeast(1) }
    return ImageColorProbe(true, e2.g0_2.e(0xFF000000L or (mean(16).toLong() shl 16) or (mean(8).toLong() shl 8) or mean(0).toLong()))
}
