package images

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ImageLoading {
    /** The image at [url], scaled to [size] (width to height) when both are positive; null when it cannot be read. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun loadBitmap(context: Context, url: String, size: Pair<Int, Int>?): Bitmap? = withContext(Dispatchers.IO) {
        val bitmap = runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull() ?: return@withContext null
        if (size == null || size.first <= 0 || size.second <= 0) bitmap else Bitmap.createScaledBitmap(bitmap, size.first, size.second, true)
    }
}
