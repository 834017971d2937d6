package app.ui

import app.design.tokens.LocalAppColors
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.relocation.bringIntoViewResponder
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaCompany
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.MetaTrailer
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.Video
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

// Video thumbnail card with an artwork placeholder and a watched-state badge
@Composable
private fun VideoThumbnailCard(
    video: Video,
    isWatched: Boolean,
    shuffleHidden: Boolean,
) {
    val context = LocalContext.current
    // No request is built for a blank thumbnail or while artwork is hidden, so only the
    // placeholder icon shows.
    val imageModel = remember(context, video.thumbnail, shuffleHidden) {
        video.thumbnail
            ?.takeIf { it.isNotBlank() && !shuffleHidden }
            ?.let {
                // 960x540 matches the 16:9 box.
                buildImageRequest(context, it, maxWidthPx = 960, maxHeightPx = 540, useBlurPlaceholder = false)
            }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f)
            .clip(RoundedCornerShape(16.dp))
            .background(LocalAppColors.current.surface),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                imageVector = if (shuffleHidden) ArtworkHiddenIcon else ArtworkPlaceholderIcon,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = LocalAppColors.current.onSurface,
            )
            if (shuffleHidden) {
                Text(
                    text = stringResource(R.string.shuffle_artwork_hidden),
                    style = MaterialTheme.typography.bodySmall,
                    color = LocalAppColors.current.onSurface,
                )
            }
        }
        // Drawn after the placeholder column so the loaded image covers it.
        if (imageModel != null) {
            AsyncImage(
                model = imageModel,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxSize(),
            )
        }

        // Watched-state badge in bottom-left
        Text(
            text = stringResource(
                if (isWatched) R.string.library_filter_watched else R.string.library_watched_filter_unwatched,
            ),
            style = MaterialTheme.typography.labelMedium,
            color = Color.White,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(14.dp)
                .background(Color.Black.copy(alpha = 0.8f), RoundedCornerShape(6.dp))
                .padding(horizontal = 10.dp, vertical = 5.dp),
        )
    }
}

// Trailer section renders a horizontal trailer card row that can restore focus to a requested item.
@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun TrailersSection(
    trailers: List<MetaTrailer>,
    listState: LazyListState,
    cardCornerRadius: Dp,
    upFocusRequester: FocusRequester?,
    downFocusRequester: FocusRequester?,
    focusRequester: FocusRequester?,
    restoreItemId: String?,
    restoreFocusToken: Int,
    lastFocusedItemId: String?,
    onItemFocused: ((String) -> Unit)?,
    onFocused: (() -> Unit)?,
    onFocusRestored: (String) -> Unit = {},
    onTrailerClick: (MetaTrailer) -> Unit,
    focusContext: String?,
) {
    if (trailers.isEmpty()) return

    val trailerLabel = stringResource(R.string.detail_tab_trailer)
    val popupPreviews = remember(trailers, trailerLabel) {
        trailers.mapNotNull { trailer ->
            val ytId = trailer.ytId?.trim().orEmpty()
            // Trailers without a YouTube id are dropped, so the row can still end up empty below.
            if (ytId.isBlank()) return@mapNotNull null

            // The title falls back from name to type to the localized trailer label.
            val title = trailer.name?.takeIf { it.isNotBlank() }
                ?: trailer.type?.takeIf { it.isNotBlank() }
                ?: trailerLabel
            // The subtitle joins type and uppercased language; an empty join becomes a null
            // releaseInfo.
            val subtitle = listOfNotNull(
                trailer.type?.takeIf { it.isNotBlank() },
                trailer.lang?.takeIf { it.isNotBlank() }?.uppercase(),
            ).joinToString(" • ")

            DetailTrailerPopupPreview(
                trailer = trailer,
                preview = MetaPreview(
                    id = ytId,
                    type = ContentType.MOVIE,
                    name = title,
                    poster = "https://img.youtube.com/vi/$ytId/hqdefault.jpg",
                    posterShape = PosterShape.LANDSCAPE,
                    background = null,
                    logo = null,
                    description = null,
                    releaseInfo = subtitle.takeIf { it.isNotBlank() },
                    runtime = null,
                    genres = emptyList(),
                    trailers = listOf(trailer),
                    trailerYtIds = listOf(ytId),
                ),
            )
        }
    }
    // Nothing is shown when every trailer lacked an id.
    if (popupPreviews.isEmpty()) return

    val stableItemKeys = remember(popupPreviews) { popupPreviews.map { it.preview.id } }

    // Maps a list index to the stable key of its trailer.
    val itemKeyFor = remember(popupPreviews) {
        { index: Int -> popupPreviews[index].preview.id }
    }
    rememberFocusedItemId(listState, stableItemKeys, itemKeyFor, focusContext)

    val firstItemFocusRequester = remember { FocusRequester() }
    val restoreFocusRequester = remember { FocusRequester() }
    val itemFocusRequesters = remember { mutableMapOf<String, FocusRequester>() }

    // Requester that receives focus when focus re-enters the row.
    val lastFocusedRequester = remember(lastFocusedItemId, popupPreviews, restoreItemId) {
        when {
            lastFocusedItemId == null -> firstItemFocusRequester
            lastFocusedItemId == restoreItemId -> restoreFocusRequester
            lastFocusedItemId == popupPreviews.firstOrNull()?.preview?.id -> firstItemFocusRequester
            else -> itemFocusRequesters.getOrPut(lastFocusedItemId) { FocusRequester() }
        }
    }
    LaunchedEffect(popupPreviews) {
        val ids = popupPreviews.mapTo(HashSet()) { it.preview.id }
        // Drops requesters for trailers no longer in the list so the map doesn't keep stale ids.
        itemFocusRequesters.keys.retainAll(ids)
    }

    // A restore needs a non-blank id and a positive token; a token of 0 or less means no restore.
    val shouldRestore = !restoreItemId.isNullOrBlank() && restoreFocusToken > 0
    // Keying on token and id resets both flags whenever a new restore is requested.
    val pendingRestore = remember(restoreFocusToken, restoreItemId) { mutableStateOf(shouldRestore) }
    val restoreHandled = remember(restoreItemId, restoreFocusToken) { mutableStateOf(false) }
    LaunchedEffect(restoreFocusToken, restoreItemId, popupPreviews) {
        if (restoreFocusToken <= 0 || restoreItemId.isNullOrBlank()) return@LaunchedEffect
        // Skip when the restore id isn't in the row, since restoreFocusRequester would belong to
        // no card.
        if (popupPreviews.none { it.preview.id == restoreItemId }) return@LaunchedEffect
        // requestFocus throws if the requester isn't attached to a composed card yet, so a failed
        // attempt is swallowed.
        runCatching { restoreFocusRequester.requestFocus() }
    }

    val bringIntoViewResponder = remember { TrailerRowBringIntoViewResponder() }
    // The responder is installed only while a restore is requested.
    val bringIntoViewModifier = if (shouldRestore) {
        Modifier.bringIntoViewResponder(bringIntoViewResponder)
    } else {
        Modifier
    }
    val cardStyle = remember(cardCornerRadius) {
        PosterCardStyle(260, 146, cardCornerRadius, AppDimensions.focusBorderWidth, 1.02f)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = AppDimensions.sectionSpacing, bottom = AppDimensions.sectionSpacing),
    ) {
        // The lambda reads pendingRestore when focus enters the row, so the restore target wins
        // until the restored card gains focus, then the last focused card is used.
        val restoreTarget = remember(pendingRestore, lastFocusedRequester) {
            { if (pendingRestore.value) restoreFocusRequester else lastFocusedRequester }
        }

        LazyRow(
            state = listState,
            modifier = Modifier
                .fillMaxWidth()
                .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
                .focusRestorer(restoreTarget)
                .focusGroup(),
            contentPadding = PaddingValues(horizontal = AppDimensions.contentPaddingHorizontal, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(AppDimensions.itemSpacing),
        ) {
            itemsIndexed(
                items = popupPreviews,
                key = { _, item -> item.preview.id },
            ) { index, item ->
                val itemId = item.preview.id
                // Priority is the restore item first, then index 0, then a per-id requester,
                // matching lastFocusedRequester; if the first item is also the restore item, it
                // gets restoreFocusRequester.
                val itemFocusRequester = when {
                    itemId == restoreItemId -> restoreFocusRequester
                    index == 0 -> firstItemFocusRequester
                    else -> itemFocusRequesters.getOrPut(itemId) { FocusRequester() }
                }
                TrailerPreviewCard(
                    preview = item.preview,
                    cardStyle = cardStyle,
                    onClick = { onTrailerClick(item.trailer) },
                    modifier = bringIntoViewModifier
                        .focusRequester(itemFocusRequester)
                        .focusProperties {
                            // Up and down are overridden only when a requester is given; otherwise
                            // default navigation applies.
                            upFocusRequester?.let { up = it }
                            downFocusRequester?.let { down = it }
                        }
                        .onFocusChanged { focusState ->
                            if (!focusState.isFocused) return@onFocusChanged
                            // The pending flag clears on the restore card's first focus;
                            // restoreHandled makes onFocusRestored fire at most once per restore
                            // token and item pair.
                            if (shouldRestore && pendingRestore.value && itemId == restoreItemId) {
                                pendingRestore.value = false
                                if (!restoreHandled.value) {
                                    restoreHandled.value = true
                                    onFocusRestored(itemId)
                                }
                            }
                            // These callbacks fire on every focus gain, including the restored
                            // one.
                            onItemFocused?.invoke(itemId)
                            onFocused?.invoke()
                        },
                )
            }
        }
    }
}

// --- Hilfsfunktionen ---

fun findAdjacentEpisode(episodes: List<Video>, current: Video, offset: Int): Video? {
    val idx = episodes.indexOfFirst { it.id == current.id }
    // The current episode is matched by id; if it is absent, there is no neighbour.
    if (idx < 0) return null
    // A negative offset steps back; null when the result falls outside the list.
    return episodes.getOrNull(idx + offset)
}

private fun companyKey(prefix: String, index: Int, company: MetaCompany): String {
    // The index keeps keys unique when two companies share a name and logo; a null logo becomes
    // empty.
    return "$prefix-$index-${company.name}-${company.logo.orEmpty()}"
}

private fun computeImageSize(width: Int, height: Int, useBlurPlaceholder: Boolean): Pair<Int, Int> {
    // Clamp to at least 1 so the division below never divides by zero
    val safeW = width.coerceAtLeast(1)
    val safeH = height.coerceAtLeast(1)
    // Without blur, the requested size is returned with only the clamp to at least 1.
    if (!useBlurPlaceholder) return safeW to safeH
    // The blur placeholder is a quarter of the width, capped to 1..480, e.g. 960 gives 240 and
    // 4000 gives 480.
    val targetW = (safeW / 4).coerceIn(1, 480)
    // Multiply in Long before dividing so large sizes can't overflow Int; this keeps the aspect
    // ratio, e.g. 960x540 gives targetW 240 and 240*540/960 = 135.
    val targetH = ((safeH * targetW.toLong()) / safeW).toInt().coerceAtLeast(1)
    return targetW to targetH
}

/**
 * Size and blur flag are part of the key so different variants of one URL don't share a cache
 * entry.
 */
fun buildImageCacheKey(
    url: String,
    width: Int,
    height: Int,
    useBlurPlaceholder: Boolean,
): String = "${url}_${width}x${height}_blur$useBlurPlaceholder"
