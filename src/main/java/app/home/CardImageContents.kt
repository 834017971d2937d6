package app.home

import android.content.Context
import android.util.SizeF
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import coil3.ImageLoader
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/** What a continue-watching card shows as its image ([CardImagePreloader] warms the cache for it). */
sealed interface CardContent

/** An image of the entry's own: the user's landscape poster ([imageUrl]). */
object PlainCardContent : CardContent

/** The episode's still ([imageUrl]). */
object StillCardContent : CardContent

/** The title's artwork, picked by the card's style (app.artwork.selectArtworkUrl). */
class MetaCardContent(val meta: ActionTarget) : CardContent

/** The entry's image of its own: its custom landscape poster, else its episode's still. */
val ContinueWatchingItem.imageUrl: String?
    get() = when (val entry = item) {
        is InProgress -> entry.customLandscapePoster ?: entry.episodeThumbnail
        is NextUp -> entry.customLandscapePoster ?: entry.info.thumbnail
    }

/** The entry's card content: its own image when it has one, else the title's artwork. */
val ContinueWatchingItem.content: CardContent
    get() = when (val entry = item) {
        is InProgress -> if (entry.customLandscapePoster != null) PlainCardContent else if (entry.episodeThumbnail != null) StillCardContent else MetaCardContent(entry)
        is NextUp -> if (entry.customLandscapePoster != null) PlainCardContent else if (entry.info.thumbnail != null) StillCardContent else MetaCardContent(entry)
    }

/** A wide continue-watching card's size, in dp. */
private const val CARD_IMAGE_WIDTH: Dp = 240f
private const val CARD_IMAGE_HEIGHT: Dp = 135f

/** The progress bar's height under a card's image. */
private const val PROGRESS_BAR_HEIGHT: Dp = 4f

/** The image's size on a wide card: the card less its extra padding and, when it shows, the progress bar. */
fun cardImageSize(item: ContinueWatchingItem, showProgress: Boolean, extraTop: Dp, extraStart: Dp, extraEnd: Dp, extraBottom: Dp): SizeF =
    SizeF(CARD_IMAGE_WIDTH - extraStart - extraEnd, CARD_IMAGE_HEIGHT - extraTop - extraBottom - if (showProgress) PROGRESS_BAR_HEIGHT else 0f)

/** A row's state: continue watching as its card image preloader reads it, a catalog row's title and loaded page (ContentScreenLambda). */
class CatalogRowState2(val continueWatching: ProgressSnapshot, @JvmField val title: String? = null, @JvmField val paging: ob.n_2? = null)

/** Enqueues the image of each of [items] that the memory cache lacks (run on the IO dispatcher). */
class PrepareCardLoadsTask(
    val items: List<ContinueWatchingItem>,
    val showProgress: Boolean,
    val extraTop: Dp,
    val extraStart: Dp,
    val extraEnd: Dp,
    val extraBottom: Dp,
    val density: Density,
    val targetWidth: Int,
    val targetHeight: Int,
    val imageLoader: ImageLoader,
    val forceWide: Boolean,
    val cardStyle: ContinueWatchingCardStyle,
    val showBadges: Boolean,
    val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (item in items) {
            CardImagePreloader.preloadCardImage(
                imageLoader, forceWide, cardStyle, showBadges, context, showProgress, extraTop, extraStart, extraEnd,
                extraBottom, density, targetWidth, targetHeight, item, targetWidth, targetHeight
            )
        }
    }
}

/** On each change of the row's scroll, enqueues the images of the row's items as they are then. */
class CollectorLambda(
    val state: MutableState<CatalogRowState2>,
    val showProgress: Boolean,
    val extraTop: Dp,
    val extraStart: Dp,
    val extraEnd: Dp,
    val extraBottom: Dp,
    val density: Density,
    val targetWidth: Int,
    val targetHeight: Int,
    val imageLoader: ImageLoader,
    val forceWide: Boolean,
    val cardStyle: ContinueWatchingCardStyle,
    val showBadges: Boolean,
    val context: Context,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        withContext(
            Dispatchers.IO,
            PrepareCardLoadsTask(
                state.value.continueWatching.items, showProgress, extraTop, extraStart, extraEnd, extraBottom, density,
                targetWidth, targetHeight, imageLoader, forceWide, cardStyle, showBadges, context
            )
        )
    }
}
