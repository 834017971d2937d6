package app.home

import android.content.Context
import coil3.memory.MemoryCache
import coil3.request.ImageRequest
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.MetaPreview
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Preloads the card images of a row from [index] on (ContinueWatchingCollector, on the IO
 * dispatcher): up to [maxItems] titles, each image sized to the card ([width] by [height] dp, less
 * [padding]) and enqueued on [loader] unless its sized key is already in the memory cache. The wide
 * style loads a title's backdrop, the others its poster. Nothing is loaded while not [enabled].
 */
class AddonFetchBlock(
    private val index: Int,
    private val rows: List<*>,
    private val enabled: Boolean,
    private val width: Float,
    private val height: Float,
    private val padding: Float,
    private val spacing: Float,
    private val density: u3.c_2,
    private val columns: Int,
    private val maxItems: Int,
    private val loader: i6.n_2,
    private val showProgress: Boolean,
    private val cardStyle: ContinueWatchingCardStyle,
    private val showTitle: Boolean,
    private val context: Context,
    private val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!enabled) return
        val widthPx = density.I(width - 2 * padding)
        val heightPx = density.I(height - 2 * padding)
        if (widthPx <= 0 || heightPx <= 0) return
        for (meta in rows.drop(index.coerceAtLeast(0)).take(maxItems).filterIsInstance<MetaPreview>()) {
            val url = (if (cardStyle == ContinueWatchingCardStyle.WIDE) meta.background ?: meta.poster else meta.poster) ?: continue
            val cacheKey = "${url}_${widthPx}x$heightPx"
            if (loader.memoryCache?.get(MemoryCache.Key(cacheKey)) != null) continue
            loader.enqueue(ImageRequest.Builder(context).data(url).memoryCacheKey(cacheKey).size(widthPx, heightPx).build())
        }
    }
}
