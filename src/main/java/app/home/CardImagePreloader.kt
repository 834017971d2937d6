/*
 * Runs as a suspend block in a coroutine scope to preload continue-watching card images into the
 * image loader. When enabled and not loading, it waits 150 ms and converts the card size to
 * pixels. It then preloads the current items on the IO dispatcher through PrepareCardLoadsTask,
 * and only after that collects distinct values read from stateHolder, passing each new value to
 * CollectorLambda with the same settings. preloadCardImage builds, for one item, the data URL and
 * a size-specific memory cache key, and enqueues a request only when that key is not already
 * cached.
 */
package app.home

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import app.artwork.needsCardTransformation
import app.artwork.selectArtworkUrl
import app.artwork.sizedArtworkUrl
import app.artwork.useLandscapeArtwork
import app.common.StateReader
import app.imaging.ArtworkTransformation
import coil3.ImageLoader
import coil3.memory.MemoryCache
import coil3.request.ImageRequest
import coil3.request.transformations
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext

/**
 * Most constructor values are only forwarded to PrepareCardLoadsTask and CollectorLambda, so a
 * setting added here must be passed to both.
 */
class CardImagePreloader(
                        val isEnabled: () -> Boolean,
                        val loadingState: State<Boolean>,
                        val density: Density,
                        val state: MutableState<CatalogRowState2>,
                        val cardStyle: ContinueWatchingCardStyle,
                        val cardWidth: Dp,
                        val cardHeight: Dp,
                        val showProgress: Boolean,
                        val extraTop: Dp,
                        val extraStart: Dp,
                        val extraEnd: Dp,
                        val extraBottom: Dp,
                        val imageLoader: ImageLoader,
                        val forceWide: Boolean,
                        val showBadges: Boolean,
                        val context: Context,
                        val stateHolder: g0.e0_2,
                    ) : suspend (CoroutineScope) -> Unit {
                        // Preloads the current items once, then again on every distinct change read from the list state.
                        override suspend fun invoke(scope: CoroutineScope) {
                            // Returning here ends the block before the flow is collected, so
                            // nothing is preloaded in this run, even if loading finishes later.
                            if (!isEnabled() || loadingState.value) return
                            // The delay is a cancellable suspension, so cancelling the calling
                            // scope within these 150 ms stops the preload before any work is done.
                            delay(150L)
                            // The poster style derives its width from the height. For example,
                            // 0.6666667 × 180 dp gives 120 dp.
                            val width = if (cardStyle == ContinueWatchingCardStyle.POSTER) 0.6666667f * cardHeight else cardWidth
                            // Both sizes are rounded to whole pixels with the current density; for
                            // example, 120 dp at density 2.0 gives 240 px.
                            val targetWidth = with(density) { width.roundToPx() }
                            val targetHeight = with(density) { cardHeight.roundToPx() }
                            // Items are read once here; later changes reach the image loader only
                            // through the flow collected below.
                            val items = state.value.continueWatching.items
                            // withContext suspends until the task finishes, so the first batch is
                            // prepared before collection starts.
                            withContext(
                                Dispatchers.IO,
                                PrepareCardLoadsTask(
                                    items, showProgress, extraTop, extraStart, extraEnd, extraBottom, density,
                                    targetWidth, targetHeight, imageLoader, forceWide, cardStyle, showBadges, context
                                )
                            )
                            // distinctUntilChanged drops repeats of an equal value, and collect
                            // keeps suspending for as long as the calling coroutine is active.
                            snapshotFlow(StateReader(stateHolder, 5)).distinctUntilChanged()
                                .collect(CollectorLambda(state, showProgress, extraTop, extraStart, extraEnd, extraBottom, density, targetWidth, targetHeight, imageLoader, forceWide, cardStyle, showBadges, context))
                        }

                        companion object {
                            /** Enqueues the card's image unless its sized cache key is already in the memory cache. */
                            @JvmStatic
                            fun preloadCardImage(
                                imageLoader: ImageLoader,
                                forceWide: Boolean,
                                cardStyle: ContinueWatchingCardStyle,
                                showBadges: Boolean,
                                context: Context,
                                showProgress: Boolean,
                                extraTop: Dp,
                                extraStart: Dp,
                                extraEnd: Dp,
                                extraBottom: Dp,
                                density: Density,
                                urlWidth: Int,
                                urlHeight: Int,
                                item: ContinueWatchingItem,
                                requestWidth: Int,
                                requestHeight: Int,
                            ) {
                                val content = item.content
                                // Request sizes of zero or less skip the item entirely, with no
                                // cache lookup and no request.
                                if (requestWidth > 0 && requestHeight > 0) {
                                    val imageUrl = item.imageUrl
                                    // The pair holds the URL to load and the memory cache key;
                                    // they differ so that one URL can be cached at several sizes.
                                    val load: Pair<String, String>? = when (content) {
                                        is PlainCardContent -> if (imageUrl != null) {
                                            val size = cardImageSize(item, showProgress, extraTop, extraStart, extraEnd, extraBottom)
                                            // Plain and still cards use the URL plus the pixel
                                            // size from cardImageSize as the key; for example, URL
                                            // u at 160 × 90 dp and density 2.0 gives "u_320x180".
                                            imageUrl to "${imageUrl}_${with(density) { size.width.roundToPx() }}x${with(density) { size.height.roundToPx() }}"
                                        } else {
                                            null
                                        }
                                        is StillCardContent -> if (imageUrl != null) {
                                            val size = cardImageSize(item, showProgress, extraTop, extraStart, extraEnd, extraBottom)
                                            imageUrl to "${imageUrl}_${with(density) { size.width.roundToPx() }}x${with(density) { size.height.roundToPx() }}"
                                        } else {
                                            null
                                        }
                                        is MetaCardContent -> {
                                            val meta = content.meta
                                            val landscape = useLandscapeArtwork(cardStyle, showBadges)
                                            // Meta cards pick artwork by orientation and by
                                            // whether the style is not CARD. Their key comes from
                                            // sizedArtworkUrl with urlWidth and urlHeight instead
                                            // of cardImageSize.
                                            val artworkUrl = selectArtworkUrl(meta, landscape, cardStyle != ContinueWatchingCardStyle.CARD)
                                            if (artworkUrl != null) {
                                                artworkUrl to sizedArtworkUrl(
                                                    artworkUrl, urlWidth, urlHeight,
                                                    needsCardTransformation(meta, forceWide, useLandscapeArtwork(cardStyle, showBadges), cardStyle != ContinueWatchingCardStyle.CARD)
                                                )
                                            } else {
                                                null
                                            }
                                        }
                                    }
                                    if (load != null) {
                                        val (data, cacheKey) = load
                                        // Without a memory cache the lookup is null, which counts
                                        // as a miss, so the request is still enqueued.
                                        if (imageLoader.memoryCache?.get(MemoryCache.Key(cacheKey)) == null) {
                                            // Only meta cards can get ArtworkTransformation, and
                                            // only when needsCardTransformation returns true for
                                            // the same inputs used to build the key.
                                            val transform = content is MetaCardContent && needsCardTransformation(
                                                content.meta, forceWide, useLandscapeArtwork(cardStyle, showBadges),
                                                cardStyle != ContinueWatchingCardStyle.CARD
                                            )
                                            val builder = ImageRequest.Builder(context)
                                                .data(data)
                                                .memoryCacheKey(cacheKey)
                                                .size(requestWidth, requestHeight)
                                            if (transform) {
                                                builder.transformations(ArtworkTransformation())
                                            }
                                            // enqueue returns without waiting for the image to
                                            // load.
                                            imageLoader.enqueue(builder.build())
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
