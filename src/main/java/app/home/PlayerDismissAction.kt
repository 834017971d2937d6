package app.home

import android.content.Context
import coil3.memory.MemoryCache
import coil3.request.ImageRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Preloads the images of the row in [stateHolder] from [index] on (WatchStateCollector, on the IO
 * dispatcher), the poster rows' form of AddonFetchBlock: each title's poster (its backdrop when
 * [wide]) is enqueued on [loader] unless it is already in the memory cache. Nothing is loaded while
 * not [enabled]. The four insets and [density] size the card's artwork transformation, which the
 * loader's stand-in does not draw.
 */
class PlayerDismissAction(
    private val stateHolder: app.state.k1_2<*>,
    private val index: Int,
    private val enabled: Boolean,
    private val insetTop: Float,
    private val insetStart: Float,
    private val insetEnd: Float,
    private val insetBottom: Float,
    private val wide: Boolean,
    private val density: u3.c_2,
    private val loader: i6.MediaItem2,
    private val context: Context,
    private val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!enabled) return
        // The rows are read at each run, as ContinueWatchingCollector reads its own.
        val items = (stateHolder.value as HeroCarouselRow).items.entries
        for (meta in items.drop(index.coerceAtLeast(0))) {
            val url = (if (wide) meta.background ?: meta.poster else meta.poster) ?: continue
            if (loader.memoryCache?.get(MemoryCache.Key(url)) != null) continue
            loader.enqueue(ImageRequest.Builder(context).data(url).memoryCacheKey(url).build())
        }
    }
}
