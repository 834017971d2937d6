package app.ui

import app.ui.settings.restartGroup
import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import app.sort.BlurTransformation
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.transformations
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.NextToWatch
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.TraktCommentReview
import app.ui5.PosterCardStyle
import components.posterCard
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.LocalAppBorders
import app.design.tokens.LocalAppColors
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.launch
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import app.text.textDirectionFor
import app.design.tokens.AppTheme
import kotlinx.coroutines.flow.first
import app.design.tokens.ThemeRadiiDefaults
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.style.TextAlign
import androidx.tv.material3.ListItem
import dialogs.DismissibleDialog
import app.ui.components.TvDialog as RedesignDialogShell
import app.design.tokens.LocalFocusStyle
import coil3.compose.AsyncImage
import coil3.request.crossfade
import com.sysalin.tv.domain.model.MetaCompany
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.tv.material3.Icon
import app.sort.resolveDisplayTitle
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import androidx.compose.runtime.mutableIntStateOf
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.produceState
import androidx.compose.ui.graphics.Shape
import app.design.tokens.LocalSysalinColors
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import com.sysalin.tv.domain.model.RandomEpisodePicker
import kotlinx.coroutines.CoroutineScope
import app.design.tokens.LocalPalette
import app.scene.CardStateFactory
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.relocation.bringIntoViewResponder
import com.sysalin.tv.domain.model.MetaTrailer
import com.sysalin.tv.domain.model.PosterShape
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

/**
 * Builds a Coil request whose decode size depends on whether a blurred placeholder is wanted. The
 * memory cache key includes the target size and the blur flag, so a blurred quarter-size bitmap
 * and a sharp full-size bitmap of the same URL never replace each other in memory, while the disk
 * key is the bare URL so both variants share one download. Example: 1920 by 1080 with blur decodes
 * at 480 by 270 under the key url_480x270_blurtrue.
 */
fun buildImageRequest(
    context: Context,
    url: String,
    widthPx: Int,
    heightPx: Int,
    includeBlurPlaceholder: Boolean
): ImageRequest {
    // Width and height are clamped to at least 1 pixel; with blur the width is quartered and
    // capped at 480 and the height follows the aspect ratio.
    val (targetWidthPx, targetHeightPx) = computeImageSize(widthPx, heightPx, includeBlurPlaceholder)
    // The key is built from the already reduced size, so two calls with different screen sizes but
    // the same reduced size share a memory entry.
    val cacheKey = buildImageCacheKey(url, targetWidthPx, targetHeightPx, includeBlurPlaceholder)
    // Hardware bitmaps are allowed here; the blur transformation is applied by Coil while
    // decoding, before the bitmap is handed to the UI.
    return ImageRequest.Builder(context)
        .data(url)
        .memoryCacheKey(cacheKey)
        .diskCacheKey(url)
        .allowHardware(true)
        .size(targetWidthPx, targetHeightPx)
        .apply {
            // Only the placeholder variant is blurred; the sharp variant keeps the full target
            // size and no transformation.
            if (includeBlurPlaceholder) {
                transformations(BlurTransformation())
            }
        }
        .build()
}

// Replaces the size segment that follows "/t/p/" with "w1280".
fun toLargeImageUrl(url: String?): String? {
    // Null or blank input is the only case that yields null; any other input returns a string,
    // either rewritten or unchanged.
    val trimmed = url?.takeIf { it.isNotBlank() } ?: return null
    val marker = "/t/p/"
    // The marker is matched without regard to case; a URL without it is returned exactly as given.
    val markerIndex = trimmed.indexOf(marker, ignoreCase = true).takeIf { it >= 0 } ?: return trimmed
    val segmentStart = markerIndex + marker.length
    // The slash must come after at least one character of size segment, so a URL ending right
    // after the marker, or with an empty segment as in "/t/p//x.jpg", is returned unchanged.
    val slashIndex = trimmed.indexOf('/', startIndex = segmentStart).takeIf { it > segmentStart } ?: return trimmed
    val currentSize = trimmed.substring(segmentStart, slashIndex)
    // A URL that already carries the large size is returned as the same string instead of a
    // rebuilt copy.
    if (currentSize.equals("w1280", ignoreCase = true)) return trimmed
    // Example: "/t/p/w500/a.jpg" gives segmentStart just past the marker, currentSize "w500", and
    // the result "/t/p/w1280/a.jpg"; the prefix is copied from the input, so its original letter
    // case is kept.
    return buildString {
        append(trimmed, 0, segmentStart)
        append("w1280")
        append(trimmed.substring(slashIndex))
    }
}

// Remembers the focused item id and scrolls back to it whenever the item list changes.
@Composable
fun LazyListState.rememberFocusedItemId(
    itemIds: List<String>,
    lazyKeyAt: (Int) -> Any?,
    initialId: String?
): String? {
    // The saved id survives recreation and is keyed on initialId, so a different initialId starts
    // again with no saved id.
    var savedId: String? by rememberSaveable(initialId) { mutableStateOf<String?>(null) }
    // Holds the initialId seen last, saved across recreation, so the check below can detect a
    // change during composition.
    val lastInitial = rememberSaveable { mutableStateOf(initialId) }
    // These two trackers are not saveable; after recreation they start empty, so the first
    // composition is treated as the initial pass and the saved id is scrolled back into view.
    var lastScrolledIds: List<String>? by remember { mutableStateOf<List<String>?>(null) }
    var hasProcessedInitialScroll by remember { mutableStateOf(false) }
    // Runs during composition whenever initialId changes, clearing the saved id and both trackers
    // so the next pass counts as a fresh initial scroll for the new context.
    if (lastInitial.value != initialId) {
        lastInitial.value = initialId
        savedId = null
        lastScrolledIds = null
        hasProcessedInitialScroll = false
    }

    // Wrapping the list and key function in updated state lets the long-running collector below
    // always read the latest values without restarting when they change.
    val currentIds = rememberUpdatedState(itemIds)
    val currentLazyKeyAt = rememberUpdatedState(lazyKeyAt)
    // The collector lives as long as this LazyListState instance and records the item at the first
    // visible index as it changes.
    LaunchedEffect(this) {
        snapshotFlow { firstVisibleItemIndex }
            .collect { index ->
                val key = currentLazyKeyAt.value(index) as? String
                // Only a String key that is present in the current ids is recorded; null keys,
                // keys of other types and unknown ids leave the saved id as it was.
                if (key != null && key in currentIds.value) {
                    savedId = key
                }
            }
    }

    // With an empty list nothing is scrolled and the saved id is kept, so it can be restored once
    // items arrive again.
    if (itemIds.isNotEmpty()) {
        val currentFirstVisible = firstVisibleItemIndex

        // List equality is structural, so a new list instance with the same ids in the same order
        // does not count as new data and causes no scroll.
        val hasNewData = !hasProcessedInitialScroll ||
            (lastScrolledIds != itemIds)

        if (hasNewData) {
            // Both branches act alike: scroll when the saved id is found away from the first
            // visible position, clear it when it is no longer in the list. Example: ids [a, b, c],
            // saved c, first visible 0, so index 2 is requested.
            if (!hasProcessedInitialScroll && savedId != null) {
                val idx = itemIds.indexOf(savedId)
                if (idx >= 0 && idx != currentFirstVisible) {
                    // requestScrollToItem only records the wish; the list moves on its next layout
                    // pass, which makes the call usable from composition.
                    requestScrollToItem(idx)
                } else if (idx < 0) {
                    // A saved id that vanished from the new list is dropped so it cannot be
                    // restored later by accident.
                    savedId = null
                }
            } else if (savedId != null) {
                val idx = itemIds.indexOf(savedId)
                if (idx >= 0 && idx != currentFirstVisible) {
                    requestScrollToItem(idx)
                } else if (idx < 0) {
                    savedId = null
                }
            }

            // Marking the pass as processed and storing the list means later recompositions with
            // an equal list do nothing here.
            hasProcessedInitialScroll = true
            lastScrolledIds = itemIds
        }
    }
    // The id is returned only while it is in the current list, so with an empty list the result is
    // null even though the saved id is still held.
    return savedId?.takeIf { it in itemIds }
}

/**
 * Joins id, name and index with '|'; for example index 3, id "tt1" and name "Show" give
 * "tt1|Show|3", so the same item at two positions has two keys.
 */
fun buildCacheKey(index: Int, id: String, name: String) =
    ("$id|$name|$index")

/**
 * Chooses the video a play action should start, trying in order: the next video id, a resume
 * entry, the next season and episode pair, the default video id, and finally the first episode of
 * the given season list.
 */
fun selectVideoToPlay(
    meta: Meta,
    nextToWatch: NextToWatch?,
    episodesForSeason: List<Video>
): Video? {
    // Only a non-series title with no videos returns null at once; a series with no videos still
    // reaches the resume branch, which can build a video from progress.
    if (meta.type != ContentType.SERIES && meta.videos.isEmpty()) return null
    val nextAiredVideoId = nextToWatch?.nextVideoId
    if (nextAiredVideoId != null) {
        // An id that is not among the title's videos falls through to the next rule instead of
        // returning null.
        meta.videos.firstOrNull { it.id == nextAiredVideoId }?.let { return it }
    }
    // A resume entry wins even when its video is not in the title's list, because a Video is built
    // from the progress record; only id, title, season and episode are set here, and a missing
    // title becomes an empty string.
    nextToWatch?.takeIf { it.isResume }?.watchProgress?.let { progress ->
        return Video(
            id = progress.videoId,
            title = progress.episodeTitle.orEmpty(),
            season = progress.season,
            episode = progress.episode
        )
    }
    // Both the next season and the next episode must be present; a match on only one of them is
    // never tried.
    if (nextToWatch?.nextSeason != null && nextToWatch.nextEpisode != null) {
        meta.videos.firstOrNull {
            it.season == nextToWatch.nextSeason && it.episode == nextToWatch.nextEpisode
        }?.let { return it }
    }
    // The default video counts only when its available flag is not false, so null counts as
    // available; otherwise the first episode of episodesForSeason is used, or null if that list is
    // empty.
    return meta.videos.firstOrNull {
        it.id == meta.behaviorHints?.defaultVideoId && it.available != false
    } ?: episodesForSeason.firstOrNull()
}

/**
 * Returns the progress entry to resume: the newest resumable entry by lastWatched, unless the
 * current entry is resumable and strictly newer.
 */
fun selectResumeProgress(
    currentProgress: WatchProgress?,
    progressEntries: Collection<WatchProgress>,
    isResumable: (WatchProgress) -> Boolean
): WatchProgress? {
    // Entries failing isResumable are dropped before taking the maximum by lastWatched; with none
    // left the result is null.
    val latestResumable = progressEntries
        .filter(isResumable)
        .maxWithOrNull(compareBy(WatchProgress::lastWatched))
    // Order matters: with no resumable entries the current progress is returned even if it is
    // itself not resumable or null.
    return when {
        latestResumable == null -> currentProgress
        currentProgress == null -> latestResumable
        !isResumable(currentProgress) -> latestResumable
        // Ties go to the list entry: with both lastWatched values equal, latestResumable is
        // returned rather than currentProgress.
        latestResumable.lastWatched >= currentProgress.lastWatched -> latestResumable
        else -> currentProgress
    }
}

/**
 * Missing season or episode becomes 0 and each number is padded to two digits without truncating:
 * season 1 episode 5 gives "S01E05", season 12 episode 105 gives "S12E105", and both missing give
 * "S00E00".
 */
fun formatEpisodeCode(video: Video): String {
    // The same string is later used as a label and matched back to a video, so two videos with
    // equal codes cannot be told apart by it.
    val s = (video.season ?: 0).toString().padStart(2, '0')
    val e = (video.episode ?: 0).toString().padStart(2, '0')
    return "S${s}E${e}"
}

/**
 * Renders a titled LazyRow of poster cards with focus restoration: a requested focusItemId takes
 * focus when it changes and on the first re-entry, after that re-entry returns to the last focused
 * item, and every card focus is reported through the optional callbacks.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun metaPreviewList(
    items: List<MetaPreview>,
    listState: LazyListState,
    title: String? = null,
    cardCornerRadius: Dp,
    upFocusRequester: FocusRequester,
    downFocusRequester: FocusRequester? = null,
    rowFocusRequester: FocusRequester?,
    focusItemId: String?,
    rowIndex: Int,
    restoreFocus: Boolean,
    lastFocusedItemId: String?,
    onItemFocused: ((MetaPreview) -> Unit)?,
    onRowFocused: (() -> Unit)?,
    onItemLongClick: ((MetaPreview) -> Unit)?,
    onItemClick: (MetaPreview) -> Unit,
    onItemFocusedIndex: ((Int) -> Unit)?,
    onFocusedItemIdChanged: ((String) -> Unit)?,
    scrollStateKey: String?,
) {
    // An empty list renders nothing and creates no state for this row.
    if (items.isEmpty()) return

    // Ids and the index-to-id function are remembered per list, and keyAt returns null past the
    // end instead of throwing.
    val itemIds = remember(items) { items.map { it.id } }
    val keyAt = remember(items) { { index: Int -> items.getOrNull(index)?.id } }
    // The returned id is not used here; the call only keeps scroll position tied to a saved id,
    // keyed on scrollStateKey.
    listState.rememberFocusedItemId(itemIds, keyAt, scrollStateKey)

    // Three sources of requesters: one for the first card, one for the card matching focusItemId,
    // and a map for every other card by id.
    val firstItemFocusRequester = remember { FocusRequester() }
    val focusItemRequester = remember { FocusRequester() }
    val itemFocusRequesters = remember { mutableMapOf<String, FocusRequester>() }

    // Requester that receives focus when the row is re-entered
    val restoreTarget = remember(lastFocusedItemId, items, focusItemId) {
        // The branch order mirrors the per-card assignment below, so the chosen requester is the
        // one the card actually holds. Example: when the last focused id equals focusItemId, that
        // card holds focusItemRequester even if it is first, so that requester is chosen.
        when {
            lastFocusedItemId == null -> firstItemFocusRequester
            lastFocusedItemId == focusItemId -> focusItemRequester
            lastFocusedItemId == items.firstOrNull()?.id -> firstItemFocusRequester
            else -> itemFocusRequesters.getOrPut(lastFocusedItemId) { FocusRequester() }
        }
    }

    val hasFocusItem = !focusItemId.isNullOrBlank()
    // pendingFocus starts true only for a non-blank focusItemId and is recreated for each new id;
    // focusRestored likewise restarts as false.
    val pendingFocus = remember(focusItemId) { mutableStateOf(hasFocusItem) }
    val focusRestored = remember(focusItemId) { mutableStateOf(false) }

    // Runs each time focusItemId changes; runCatching absorbs the failure when the target card is
    // not composed yet, for instance while it is off-screen.
    LaunchedEffect(focusItemId) {
        if (!focusItemId.isNullOrBlank()) {
            runCatching { focusItemRequester.requestFocus() }
        }
    }

    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val bringIntoViewModifier = if (hasFocusItem) {
        Modifier.bringIntoViewRequester(bringIntoViewRequester)
    } else {
        Modifier
    }

    // Drop requesters of items that are no longer in the row
    LaunchedEffect(items) {
        val ids = items.map { it.id }.toSet()
        // Requesters of removed items are dropped from the map; the first-item and focus-item
        // requesters are not in the map and are never removed.
        itemFocusRequesters.keys.retainAll(ids)
    }

    val cardStyle = remember(cardCornerRadius) {
        PosterCardStyle(260.dp, 146.dp, cardCornerRadius, LayoutTokenDefaults.tokens.small, 1.02f)
    }

    // The top padding is 20dp when a title is shown and the large token otherwise; the bottom
    // padding is always the large token.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = if (!title.isNullOrBlank()) 20.dp else LayoutTokenDefaults.tokens.large,
                bottom = LayoutTokenDefaults.tokens.large,
            ),
    ) {
        if (!title.isNullOrBlank()) {
            Text(
                text = title,
                modifier = Modifier.padding(
                    start = LayoutTokenDefaults.tokens.screenPadding,
                    end = LayoutTokenDefaults.tokens.screenPadding,
                    bottom = LayoutTokenDefaults.tokens.large,
                ),
                color = LocalAppColors.current.textPrimary,
                style = MaterialTheme.typography.titleLarge,
            )
        }

        // The optional row requester sits on the LazyRow itself, so requesting it enters the focus
        // group and lets focusRestorer pick the card.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (rowFocusRequester != null) Modifier.focusRequester(rowFocusRequester) else Modifier)
                .focusRestorer {
                    // While a requested focus is still pending and restoreFocus is set, re-entry
                    // goes to the focusItemId card; once any card has been focused, re-entry uses
                    // restoreTarget.
                    if (restoreFocus && pendingFocus.value) focusItemRequester else restoreTarget
                }
                .focusGroup(),
            state = listState,
            contentPadding = PaddingValues(
                start = LayoutTokenDefaults.tokens.screenPadding,
                top = 6.dp,
                end = LayoutTokenDefaults.tokens.screenPadding,
                bottom = 6.dp,
            ),
            horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.extraLarge),
        ) {
            // Cards are keyed by item id, so ids must be unique within the list; LazyRow rejects
            // duplicate keys.
            itemsIndexed(items = items, key = { _, item -> item.id }) { index, item ->
                val itemFocusRequester = when {
                    item.id == focusItemId -> focusItemRequester
                    index == 0 -> firstItemFocusRequester
                    else -> itemFocusRequesters.getOrPut(item.id) { FocusRequester() }
                }
                posterCard(
                    item = item,
                    style = cardStyle,
                    modifier = Modifier
                        .then(if (item.id == focusItemId) bringIntoViewModifier else Modifier)
                        .focusRequester(itemFocusRequester)
                        .focusProperties {
                            // Up always goes to upFocusRequester; down is overridden only when a
                            // down requester is given and otherwise follows the default search.
                            up = upFocusRequester
                            if (downFocusRequester != null) {
                                down = downFocusRequester
                            }
                        }
                        .onFocusChanged { state ->
                            if (state.isFocused) {
                                if (hasFocusItem && !focusRestored.value) {
                                    focusRestored.value = true
                                }
                                // Any card focus ends the pending requested focus; the callbacks
                                // then run in a fixed order: row, item, index, id.
                                pendingFocus.value = false
                                onRowFocused?.invoke()
                                onItemFocused?.invoke(item)
                                onItemFocusedIndex?.invoke(index)
                                onFocusedItemIdChanged?.invoke(item.id)
                            }
                        },
                    onClick = { onItemClick(item) },
                    onLongClick = onItemLongClick?.let { onLongClick -> { onLongClick(item) } },
                )
            }
        }
    }
}

/**
 * Renders a fixed 360 by 230 dp clickable card with up to seven lines of comment text; a comment
 * marked as a spoiler shows the hidden-spoiler string instead of its text.
 */
@Composable
internal fun commentReviewCard(
    review: TraktCommentReview,
    shape: RoundedCornerShape,
    onClick: () -> Unit,
    modifier: Modifier,
) = (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(ReceiptPayload(review, shape, onClick, modifier, 0, 0)) {
    // The spoiler check only swaps the displayed text; the click handler is the same in both
    // cases.
    val text = if (review.hasSpoilerContent) {
        stringResource(R.string.detail_comments_spoiler_hidden)
    } else {
        review.comment
    }
    // The container color is the same focused and unfocused, so focus shows only through the 1.02
    // scale and the focused border.
    Card(
        onClick = onClick,
        modifier = modifier
            .width(360.dp)
            .height(230.dp),
        shape = CardDefaults.shape(shape = shape),
        colors = CardDefaults.colors(
            containerColor = LocalAppColors.current.surface,
            focusedContainerColor = LocalAppColors.current.surface,
        ),
        scale = CardDefaults.scale(focusedScale = 1.02f),
        border = CardDefaults.border(
            focusedBorder = Border(
                border = LocalAppBorders.current.stroke(LayoutTokenDefaults.tokens.small, 1.0f),
                shape = shape,
            ),
        ),
    ) {
        Column(modifier = Modifier.padding(LayoutTokenDefaults.tokens.large)) {
            Text(
                text = text,
                color = LocalAppColors.current.textPrimary,
                maxLines = 7,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

@Composable
internal fun infoMessage(message: String) {
    // The 999dp corner radius exceeds half of any realistic height, so the badge is drawn as a
    // fully rounded pill around one line of text.
    Box(
        modifier = Modifier
            .background(LocalAppColors.current.badgeBackground, RoundedCornerShape(999.dp))
            .padding(
                horizontal = LayoutTokenDefaults.tokens.large,
                vertical = LayoutTokenDefaults.tokens.medium,
            ),
    ) {
        Text(
            text = message,
            style = MaterialTheme.typography.labelSmall,
            color = LocalAppColors.current.textPrimary,
            maxLines = 1,
        )
    }
}

/**
 * Renders a one-line button with all four focus neighbours set explicitly; passing
 * FocusRequester.Default for a side leaves that side to the default focus search, and selected
 * swaps in the primary colors.
 */
@Composable
internal fun styledLabel(
    text: String,
    selected: Boolean,
    focusRequester: FocusRequester,
    upFocusRequester: FocusRequester,
    downFocusRequester: FocusRequester,
    leftFocusRequester: FocusRequester,
    rightFocusRequester: FocusRequester,
    onClick: () -> Unit,
) = (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(ContentSectionLambda(text, selected, focusRequester,
    upFocusRequester, downFocusRequester, leftFocusRequester, rightFocusRequester, onClick, 0)) {
    // The button's own requester and the neighbour overrides are applied on the same modifier
    // chain, so the overrides take effect whenever this button holds focus.
    Button(
        onClick = onClick,
        modifier = Modifier
            .focusRequester(focusRequester)
            .focusProperties {
                up = upFocusRequester
                down = downFocusRequester
                left = leftFocusRequester
                right = rightFocusRequester
            },
        colors = ButtonDefaults.colors(
            containerColor = if (selected) LocalAppColors.current.primary else LocalAppColors.current.surface,
            contentColor = if (selected) LocalAppColors.current.onPrimary else LocalAppColors.current.textPrimary,
        ),
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.titleLarge,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Shows one comment in a 720dp dialog with a badge for its position and optional Previous and Next
 * buttons whose left and right neighbours point at each other.
 */
@Composable
fun commentReviewDialog(
    review: TraktCommentReview,
    video: Video?,
    canGoPrevious: Boolean,
    canGoNext: Boolean,
    isLoadingNext: Boolean,
    reviewIndex: Int,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    onDismiss: () -> Unit,
) {
    val previousFocusRequester = remember { FocusRequester() }
    val nextFocusRequester = remember { FocusRequester() }
    // usePlatformDefaultWidth is turned off so the fixed 720dp width is used instead of the
    // platform dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Column(
            modifier = Modifier
                .width(720.dp)
                .background(LocalAppColors.current.surface, RoundedCornerShape(LayoutTokenDefaults.tokens.large))
                .padding(LayoutTokenDefaults.tokens.extraLarge),
            verticalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.large),
        ) {
            // The index is zero-based, so reviewIndex 0 shows the badge "1".
            infoMessage(message = "${reviewIndex + 1}")
            Text(
                text = review.comment,
                color = LocalAppColors.current.textPrimary,
                style = MaterialTheme.typography.bodyLarge,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.large)) {
                // Previous is only composed when it can be used; no disabled variant is drawn.
                if (canGoPrevious) {
                    styledLabel(
                        text = "Previous",
                        selected = false,
                        focusRequester = previousFocusRequester,
                        upFocusRequester = FocusRequester.Default,
                        downFocusRequester = FocusRequester.Default,
                        leftFocusRequester = FocusRequester.Default,
                        rightFocusRequester = nextFocusRequester,
                        onClick = onPrevious,
                    )
                }
                // Next is hidden, not disabled, while the next page is loading, and reappears once
                // isLoadingNext turns false.
                if (canGoNext && !isLoadingNext) {
                    styledLabel(
                        text = "Next",
                        selected = false,
                        focusRequester = nextFocusRequester,
                        upFocusRequester = FocusRequester.Default,
                        downFocusRequester = FocusRequester.Default,
                        leftFocusRequester = previousFocusRequester,
                        rightFocusRequester = FocusRequester.Default,
                        onClick = onNext,
                    )
                }
            }
        }
    }
}

// Comment review card: header, author, badges, scrollable text, likes and spoiler hint.
@Composable
fun ReviewCard(
    review: TraktCommentReview,
    matchedEpisode: Video?,
    leftFocusRequester: FocusRequester,
    contentFocusRequester: FocusRequester,
    isLast: Boolean
) {
    // The scroll state and coroutine scope drive the half-page scrolling on Up and Down below.
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    // The reveal flag is saved per comment id and starts true for non-spoiler comments, so only
    // spoiler comments ever have something to reveal.
    var showSpoiler by rememberSaveable(review.id) { mutableStateOf(!review.hasSpoilerContent) }
    val shouldHideSpoiler = review.hasSpoilerContent && !showSpoiler
    val commentText = if (shouldHideSpoiler) {
        stringResource(R.string.detail_comments_spoiler_hidden)
    } else {
        review.comment
    }
    val commentTypography = MaterialTheme.typography
    // Text size shrinks in steps with the length of the text actually shown; a hidden spoiler uses
    // the placeholder string's length. Example: 200 characters falls in the second step, 30sp with
    // 38sp line height.
    val commentTextStyle = when {
        commentText.length <= 160 -> commentTypography.displaySmall.copy(fontSize = 40.sp, lineHeight = 48.sp)
        commentText.length <= 280 -> commentTypography.headlineLarge.copy(fontSize = 30.sp, lineHeight = 38.sp)
        commentText.length <= 420 -> commentTypography.headlineMedium.copy(fontSize = 24.sp, lineHeight = 31.sp)
        commentText.length <= 650 -> commentTypography.titleLarge.copy(fontSize = 20.sp, lineHeight = 26.sp)
        commentText.length <= 900 -> commentTypography.titleMedium.copy(fontSize = 18.sp, lineHeight = 23.sp)
        else -> commentTypography.bodyLarge.copy(fontSize = 16.sp, lineHeight = 21.sp)
    }

    // The metadata list holds the episode code, badges, rating and date in that order; an empty
    // list draws no row.
    val metadata = rememberReviewMetadata(
        review = review,
        matchedEpisode = matchedEpisode
    )

    // Runs once per comment id: scrolls back to the top and moves focus into the scrollable text
    // box, so key handling below is active as soon as a new comment is shown.
    LaunchedEffect(review.id) {
        scrollState.scrollTo(0)
        contentFocusRequester.requestFocus()
    }

    // Text is always white here, not a theme color, with lower alpha for secondary lines.
    val textColor = Color.White
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Text(
            text = stringResource(R.string.detail_comments_title),
            color = textColor.copy(alpha = 0.82f),
            style = MaterialTheme.typography.titleMedium
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.contentSpacing)
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Text(
                    text = review.authorDisplayName.orEmpty(),
                    color = textColor,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleLarge
                )

                // The @ handle is shown only for a non-blank username.
                review.authorUsername
                    ?.takeIf { it.isNotBlank() }
                    ?.let { username ->
                        Text(
                            text = "@$username",
                            color = textColor.copy(alpha = 0.62f),
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }

                if (metadata.isNotEmpty()) {
                    SeparatedTextList(metadata)
                }
            }

            // The weighted box fills the space between the header and the footer; focusRequester
            // and focusable make the text itself the focus target that receives the keys handled
            // below.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(scrollState)
                    .focusRequester(contentFocusRequester)
                    .focusable()
                    .focusProperties { left = leftFocusRequester }
                    // Select reveals a hidden spoiler; up and down scroll the comment text.
                    .onPreviewKeyEvent { event ->
                        if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                        when (event.key) {
                            // Center or Enter is consumed only while the text is still hidden;
                            // after reveal, or for comments without spoilers, the key falls
                            // through to other handlers.
                            Key.DirectionCenter, Key.Enter -> if (!showSpoiler) {
                                showSpoiler = true
                                true
                            } else {
                                false
                            }
                            // Each press scrolls half the viewport with animation, for example
                            // 200px in a 400px box; at the end the key is not consumed, so focus
                            // search can move out of the box.
                            Key.DirectionDown -> if (scrollState.canScrollForward) {
                                scope.launch { scrollState.animateScrollBy(scrollState.viewportSize / 2f) }
                                true
                            } else {
                                false
                            }
                            // Mirrors Down: at the top the key passes on so focus can leave
                            // upward.
                            Key.DirectionUp -> if (scrollState.canScrollBackward) {
                                scope.launch { scrollState.animateScrollBy(-scrollState.viewportSize / 2f) }
                                true
                            } else {
                                false
                            }
                            else -> false
                        }
                    },
                contentAlignment = Alignment.CenterStart
            ) {
                // The text direction is chosen from the shown text, so a right-to-left comment
                // aligns correctly even in a left-to-right layout.
                Text(
                    text = commentText,
                    modifier = Modifier.fillMaxWidth(),
                    color = textColor,
                    style = commentTextStyle.copy(textDirection = textDirectionFor(commentText))
                )
            }

            Column(
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Text(
                    text = stringResource(R.string.detail_comments_likes, review.likes),
                    color = textColor.copy(alpha = 0.56f),
                    style = MaterialTheme.typography.bodyMedium
                )
                // The reveal hint is shown only while the spoiler text is hidden.
                if (shouldHideSpoiler) {
                    Text(
                        text = stringResource(R.string.detail_comments_reveal_spoiler_hint),
                        color = textColor.copy(alpha = 0.62f),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }

                if (isLast) {
                    Text(
                        text = "...",
                        color = textColor.copy(alpha = 0.42f),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}

/**
 * Builds the short facts shown under the author, in a fixed order: episode code, review badge,
 * spoiler badge, rating and date.
 */
@Composable
private fun rememberReviewMetadata(
    review: TraktCommentReview,
    matchedEpisode: Video?
): List<String> {
    // createdAt is preferred and updatedAt is used only when createdAt is null or blank; a value
    // that cannot be parsed yields no date entry.
    val reviewDate = remember(review.createdAt, review.updatedAt) {
        (review.createdAt?.trim()?.takeIf { it.isNotBlank() }
            ?: review.updatedAt?.trim()?.takeIf { it.isNotBlank() })
            ?.let(::parseInstant)
            ?.let { instant ->
                val formatter = DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.getDefault())
                formatter.format(instant.atZone(ZoneId.systemDefault()))
            }
    }
    // stringResource is called inside buildList, which runs during composition, so locale changes
    // are picked up on recomposition.
    return buildList {
        matchedEpisode?.let { add(formatEpisodeCode(it)) }
        if (review.review) {
            add(stringResource(R.string.detail_comments_badge_review))
        }
        if (review.hasSpoilerContent) {
            add(stringResource(R.string.detail_comments_badge_spoiler))
        }
        // The rating goes through toInt, which drops any fraction, so 7.9 shows as 7.
        review.rating?.let { add(stringResource(R.string.detail_comments_badge_rating, it.toInt())) }
        reviewDate?.let { add(it) }
    }
}

// All-digit values below 100000000000 are epoch seconds, larger ones epoch millis.
private fun parseInstant(raw: String): Instant? {
    return runCatching {
        // A purely numeric string is read as an epoch value; anything else tries three text
        // formats.
        if (raw.all(Char::isDigit)) {
            val numericValue = raw.toLong()
            // Example: 1700000000 is below the threshold, so it is multiplied by 1000 and read as
            // milliseconds; 1700000000000 is at or above it and used as is. Too many digits for a
            // Long fail in toLong and the outer runCatching returns null.
            Instant.ofEpochMilli(if (numericValue < 100000000000L) numericValue * 1000L else numericValue)
        } else {
            // Order of text formats: an instant with a zone designator, then a date-time with an
            // offset, then a local date-time read in the system zone; if all fail, the last parse
            // throws and the outer runCatching turns that into null.
            runCatching { Instant.parse(raw) }.getOrNull()
                ?: runCatching { OffsetDateTime.parse(raw).toInstant() }.getOrNull()
                ?: LocalDateTime.parse(raw)
                    .atZone(ZoneId.systemDefault())
                    .toInstant()
        }
    }.getOrNull()
}

/**
 * Renders the comments block: a header, for series a title or episode mode switch, and one of four
 * bodies chosen in order, loading, error with retry, empty text, or a LazyRow of comment cards
 * that requests the next page when its end becomes visible and opens an episode picker from the
 * episode button.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CommentsSection(
    comments: List<TraktCommentReview>,
    commentsMode: CommentsMode,
    isSeries: Boolean,
    modeRequester: FocusRequester?,
    episodeModeRequester: FocusRequester?,
    currentVideo: Video?,
    allEpisodes: ArrayList<Video>,
    currentSeason: Int?,
    availableSeasons: List<Int>,
    isLoading: Boolean,
    isLoadingMore: Boolean,
    canLoadMore: Boolean,
    errorMessage: String?,
    upFocusRequester: FocusRequester?,
    modeFocusRequest: Int,
    onModeFocusRequestHandled: (() -> Unit)?,
    onRetry: () -> Unit,
    onLoadMore: () -> Unit,
    onCommentsModeSelected: (CommentsMode) -> Unit,
    onEpisodeSelected: (Video) -> Unit,
    onCommentClick: (TraktCommentReview) -> Unit,
    listState: LazyListState,
    contentFocusRequester: FocusRequester?,
    focusKey: String?,
) {
    // The shape is built from the card corner token and shared by the cards and loading
    // placeholders.
    val cardShape = RoundedCornerShape(LayoutTokenDefaults.tokens.cardCornerRadius)
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val fallbackRequester = remember { FocusRequester() }
    val localModeRequester = remember { FocusRequester() }
    val localEpisodeRequester = remember { FocusRequester() }
    // Local requesters stand in when the caller passes none, so the mode buttons always have a
    // requester.
    val modeRequesterValue = modeRequester ?: localModeRequester
    val episodeRequester = episodeModeRequester ?: localEpisodeRequester
    // The map is recreated for each new comments list, together with the preferred requester that
    // reads from it, so neither holds requesters of an older list.
    val historyRequesterFor = remember(comments) { mutableMapOf<Long, FocusRequester>() }
    var showEpisodePicker by remember { mutableStateOf(false) }
    var pickerSeason by rememberSaveable { mutableStateOf<Int?>(null) }
    // Saved across recreation; set only by key-driven focus inside the row and cleared when the
    // mode or episode changes.
    var lastFocusedCommentId by rememberSaveable { mutableStateOf<Long?>(null) }
    // Set on any key press seen while the row holds focus and cleared when the row loses focus.
    var isKeyNavigating by remember { mutableStateOf(false) }
    // Up from any body content in a series goes to the button of the active mode.
    val selectedModeRequester = if (commentsMode == CommentsMode.EPISODE) {
        episodeRequester
    } else {
        modeRequesterValue
    }
    // Example: mode EPISODE and video id "x" give "EPISODE:x"; without a video the part after the
    // colon is empty.
    val modeRequesterKey = "${commentsMode.name}:${currentVideo?.id ?: ""}"
    val commentIdKeys = remember(comments) { comments.map { it.id.toString() } }
    // The saved scroll id is scoped by focusKey plus mode and episode, so switching mode starts
    // with a fresh scroll memory.
    val focusCommentId = listState.rememberFocusedItemId(
        commentIdKeys,
        { index: Int -> comments.getOrNull(index)?.id?.toString() },
        "${focusKey ?: ""}:$modeRequesterKey",
    )
    // When no saved id exists, the comment at the first visible index is used, the index coerced
    // to at least 0.
    val resolvedFocusCommentId = focusCommentId?.toLongOrNull()
        ?: comments.getOrNull(
            listState.firstVisibleItemIndex.coerceAtLeast(0),
        )?.id
    // Only when one of the three bodies can hold focus does a preferred requester exist; the empty
    // body has nothing focusable.
    val hasState = isLoading || !errorMessage.isNullOrBlank() || comments.isNotEmpty()
    // A remembered comment only wins while it is still in the list.
    val preferredFocusId = if (!hasState) {
        null
    } else {
        lastFocusedCommentId?.takeIf { id -> comments.any { it.id == id } }
            ?: resolvedFocusCommentId
            ?: comments.firstOrNull()?.id
    }
    // Uses the same map the cards draw from, so the card with preferredFocusId holds exactly this
    // requester; with no id, fallbackRequester is used, which the loading box and the retry button
    // hold.
    val preferredRequester = remember(comments, preferredFocusId, hasState) {
        if (!hasState) {
            null
        } else if (preferredFocusId != null) {
            historyRequesterFor.getOrPut(preferredFocusId) { FocusRequester() }
        } else {
            fallbackRequester
        }
    }
    // The picker opens on the current video's season when it has one, otherwise on the season
    // given by the caller.
    val seasonForEpisodeSelection = currentVideo?.season ?: currentSeason
    // Episodes of the picker season sorted by episode number, nulls first; the list stays empty
    // until pickerSeason is set.
    val seasonEpisodesForSelection = remember(pickerSeason, allEpisodes) {
        pickerSeason?.let { selectedSeason ->
            allEpisodes
                .filter { it.season == selectedSeason }
                .sortedBy { it.episode }
        }.orEmpty()
    }
    val upFocusModifier = if (upFocusRequester != null) {
        Modifier.focusProperties { up = upFocusRequester }
    } else {
        Modifier
    }
    // The episode subtitle shows season and episode numbers, with 0 for missing ones.
    val subtitle = if (commentsMode == CommentsMode.EPISODE && currentVideo != null) {
        stringResource(
            R.string.detail_comments_subtitle_episode,
            currentVideo.season ?: 0,
            currentVideo.episode ?: 0,
        )
    } else {
        stringResource(R.string.detail_comments_subtitle)
    }

    // Requests the next page once the end of the list becomes visible.
    LaunchedEffect(listState, comments.size, canLoadMore, isLoadingMore, isLoading, errorMessage) {
        // Paging is skipped while anything is loading, when no more pages exist, on error, or with
        // no comments; the effect restarts when the list size changes, so each appended page arms
        // it again.
        if (isLoading || isLoadingMore || !canLoadMore || !errorMessage.isNullOrBlank() || comments.isEmpty()) {
            return@LaunchedEffect
        }
        // Suspends until the last visible index reaches the last comment index. Example: with 20
        // comments, seeing index 19 triggers, and so does the loading placeholder at index 20.
        snapshotFlow {
            val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            lastVisible >= comments.lastIndex
        }.first { it }
        // Called once per effect run; the next call needs one of the effect keys to change,
        // usually the comment count.
        onLoadMore()
    }

    // Opening the picker selects the current season, and a season change while it is open resets
    // the selection to that season.
    LaunchedEffect(showEpisodePicker, seasonForEpisodeSelection) {
        if (showEpisodePicker) {
            pickerSeason = seasonForEpisodeSelection
        }
    }

    // When the mode or episode changes, forget the old focus and go back to the start.
    var lastModeKey by rememberSaveable { mutableStateOf(modeRequesterKey) }
    LaunchedEffect(modeRequesterKey) {
        // On the first run the saved key equals the current one, so nothing is cleared; a real
        // change forgets the focused comment and scrolls to the start.
        if (lastModeKey != modeRequesterKey) {
            lastModeKey = modeRequesterKey
            lastFocusedCommentId = null
            listState.scrollToItem(0)
        }
    }

    // A positive counter asks for focus on the active mode button; the effect reruns only when the
    // value changes, so the caller resets it through the handled callback before asking again.
    LaunchedEffect(modeFocusRequest) {
        if (modeFocusRequest > 0) {
            runCatching { selectedModeRequester.requestFocus() }
            // The callback runs even when requestFocus failed inside runCatching.
            onModeFocusRequestHandled?.invoke()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp, bottom = LayoutTokenDefaults.tokens.medium),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = LayoutTokenDefaults.tokens.contentHorizontal),
            horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.trakt_logo_wordmark),
                contentDescription = stringResource(R.string.cd_trakt_logo),
                modifier = Modifier
                    .offset(y = (-1).dp)
                    .width(47.dp)
                    .height(20.dp),
                colorFilter = ColorFilter.tint(AppTheme.colors.textPrimary),
            )
            Text(
                text = stringResource(R.string.detail_comments_title),
                style = MaterialTheme.typography.titleMedium,
                color = AppTheme.colors.textPrimary,
            )
        }

        Spacer(modifier = Modifier.height(LayoutTokenDefaults.tokens.small))
        Text(
            text = subtitle,
            modifier = Modifier.padding(horizontal = LayoutTokenDefaults.tokens.contentHorizontal),
            style = MaterialTheme.typography.bodyMedium,
            color = AppTheme.colors.textSecondary,
        )

        if (isSeries) {
            Spacer(modifier = Modifier.height(LayoutTokenDefaults.tokens.itemGap))
            // Re-entering the button row lands on the active mode button.
            Row(
                modifier = Modifier
                    .padding(horizontal = LayoutTokenDefaults.tokens.contentHorizontal)
                    .focusRestorer(selectedModeRequester),
                horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.itemGap),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The last two requesters are the left and right neighbours, swapped for RTL.
                styledLabel(
                    stringResource(R.string.detail_comments_mode_show),
                    commentsMode == CommentsMode.TITLE,
                    modeRequesterValue,
                    upFocusRequester ?: FocusRequester.Default,
                    preferredRequester ?: FocusRequester.Default,
                    if (isRtl) episodeRequester else FocusRequester.Default,
                    if (isRtl) FocusRequester.Default else episodeRequester,
                    { onCommentsModeSelected(CommentsMode.TITLE) },
                )

                // In episode mode with a current video the label names that episode's code,
                // otherwise the generic episode label is shown.
                val selectedCurrentEpisodeLabel = if (commentsMode == CommentsMode.EPISODE && currentVideo != null) {
                    stringResource(
                        R.string.detail_comments_mode_episode_change,
                        formatEpisodeCode(currentVideo),
                    )
                } else {
                    stringResource(R.string.detail_comments_mode_episode)
                }
                styledLabel(
                    selectedCurrentEpisodeLabel,
                    commentsMode == CommentsMode.EPISODE,
                    episodeRequester,
                    upFocusRequester ?: FocusRequester.Default,
                    preferredRequester ?: FocusRequester.Default,
                    if (isRtl) FocusRequester.Default else modeRequesterValue,
                    if (isRtl) modeRequesterValue else FocusRequester.Default,
                    {
                        // A second click while already in episode mode opens the picker; with no
                        // episodes known it only re-selects episode mode.
                        if (commentsMode == CommentsMode.EPISODE && allEpisodes.isNotEmpty()) {
                            showEpisodePicker = true
                        } else {
                            onCommentsModeSelected(CommentsMode.EPISODE)
                        }
                    },
                )
            }
        }

        Spacer(modifier = Modifier.height(10.dp))

        when {
            // While loading, a single empty focusable box holds fallbackRequester, so the section
            // can still take focus and hand it back up.
            isLoading -> {
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(preferredRequester?.let { Modifier.focusRestorer(it) } ?: Modifier),
                    contentPadding = PaddingValues(horizontal = LayoutTokenDefaults.tokens.contentHorizontal),
                    horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.itemGap),
                ) {
                    item {
                        // Series send Up to the active mode button; other titles use the caller's
                        // up requester, if any.
                        Box(
                            modifier = Modifier
                                .focusRequester(fallbackRequester)
                                .then(
                                    if (isSeries) {
                                        Modifier.focusProperties { up = selectedModeRequester }
                                    } else {
                                        upFocusModifier
                                    },
                                )
                                .clip(cardShape)
                                .focusable(),
                        )
                    }
                }
            }

            // The retry button holds fallbackRequester, so the preferred requester chosen above
            // lands here in the error state.
            !errorMessage.isNullOrBlank() -> {
                Column(
                    modifier = Modifier.padding(horizontal = LayoutTokenDefaults.tokens.contentHorizontal),
                    verticalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.itemGap),
                ) {
                    Text(
                        text = errorMessage,
                        color = AppTheme.colors.textSecondary,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            textDirection = textDirectionFor(errorMessage),
                        ),
                    )
                    val retryUpModifier = if (isSeries) {
                        Modifier.focusProperties { up = selectedModeRequester }
                    } else {
                        upFocusModifier
                    }
                    // Up mirrors the loading box: the active mode button for series, otherwise the
                    // caller's requester.
                    Button(
                        onClick = onRetry,
                        modifier = Modifier
                            .focusRequester(fallbackRequester)
                            .then(retryUpModifier),
                        colors = ButtonDefaults.colors(
                            containerColor = AppTheme.colors.buttonBackground,
                            contentColor = AppTheme.colors.textPrimary,
                        ),
                    ) {
                        Text(text = stringResource(R.string.action_retry))
                    }
                }
            }

            // The empty state is plain text with no focusable element.
            comments.isEmpty() -> {
                Text(
                    text = stringResource(R.string.detail_comments_empty),
                    modifier = Modifier.padding(horizontal = LayoutTokenDefaults.tokens.contentHorizontal),
                    style = MaterialTheme.typography.bodyMedium,
                    color = AppTheme.colors.textSecondary,
                )
            }

            else -> {
                // The preview handler never consumes keys; it only marks that the user is
                // navigating so the next card focus gets recorded.
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onPreviewKeyEvent { event ->
                            if (event.type == KeyEventType.KeyDown) {
                                // The first key that moves focus into the row from outside is not
                                // seen here, so a card entered from outside is not recorded; later
                                // presses inside the row are.
                                isKeyNavigating = true
                            }
                            false
                        }
                        .onFocusChanged { state ->
                            if (!state.hasFocus) {
                                // Losing focus clears the flag, so focus set by code after leaving
                                // does not overwrite the remembered comment.
                                isKeyNavigating = false
                            }
                        }
                        .focusProperties {
                            // Entering the row always goes to the preferred card, falling back to
                            // default focus search when there is none.
                            enter = { preferredRequester ?: FocusRequester.Default }
                        }
                        .focusGroup(),
                    state = listState,
                    contentPadding = PaddingValues(horizontal = LayoutTokenDefaults.tokens.contentHorizontal),
                    horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.itemGap),
                ) {
                    // Cards are keyed by comment id, which must be unique, and each draws its
                    // requester from the shared map.
                    items(comments, key = { it.id }) { comment ->
                        val itemRequester = historyRequesterFor.getOrPut(comment.id) { FocusRequester() }
                        commentReviewCard(
                            comment,
                            cardShape,
                            { onCommentClick(comment) },
                            Modifier
                                .focusRequester(itemRequester)
                                .then(
                                    if (comment.id == preferredFocusId && contentFocusRequester != null) {
                                        // The preferred card also carries the caller's content
                                        // requester, so the caller can focus it directly.
                                        Modifier.focusRequester(contentFocusRequester)
                                    } else {
                                        Modifier
                                    },
                                )
                                .then(
                                    if (isSeries) {
                                        Modifier.focusProperties { up = selectedModeRequester }
                                    } else {
                                        upFocusModifier
                                    },
                                )
                                .onFocusChanged { state ->
                                    if (state.isFocused && isKeyNavigating) {
                                        // Only key-driven focus is remembered, which keeps
                                        // programmatic focus moves from changing the preferred
                                        // card.
                                        lastFocusedCommentId = comment.id
                                    }
                                },
                        )
                    }
                    if (isLoadingMore) {
                        item {
                            Box(modifier = Modifier.clip(cardShape))
                        }
                    }
                }
            }
        }
    }

    // The picker is shown only when the picker season has episodes; its labels are episode codes.
    if (showEpisodePicker && seasonEpisodesForSelection.isNotEmpty()) {
        DetailComponents.EpisodePickerSheet(
            availableSeasons,
            seasonEpisodesForSelection.map(::formatEpisodeCode),
            pickerSeason ?: seasonForEpisodeSelection,
            currentVideo?.let(::formatEpisodeCode).orEmpty(),
            { showEpisodePicker = false },
            { season: Int -> pickerSeason = season },
            { label: String ->
                showEpisodePicker = false
                // The chosen label is mapped back by recomputing each episode's code, and the
                // first match wins when two share a code.
                seasonEpisodesForSelection.firstOrNull { formatEpisodeCode(it) == label }?.let(onEpisodeSelected)
            },
        )
    }
}

/**
 * Groups the company logo card, the company row and the episode picker sheet, and a helper that
 * looks up a video by index, returning null for a null or out-of-range index.
 */
@OptIn(ExperimentalComposeUiApi::class)
object DetailComponents {
    /** The video at [index] of [videos] that an episode list picks (app.ui.LambdaDispatcher2 kinds 0, 12); none for no index. */
    @JvmStatic
    fun selectVideo(videos: List<com.sysalin.tv.domain.model.Video>, current: com.sysalin.tv.domain.model.Video, index: Int?): com.sysalin.tv.domain.model.Video? =
        index?.let { videos.getOrNull(it) }


    // ── Company Logo ──────────────────────────────────────────────────

    @Composable
    internal fun CompanyLogoItem(
        company: MetaCompany,
        focusRequester: FocusRequester?,
        nextFocusRequester: FocusRequester?,
        onFocused: () -> Unit,
        onClick: () -> Unit
    ) {
        // The request size is derived from the card's dp size through the current density, so the
        // decoded logo matches the drawn size; both values are recomputed only when the density
        // changes.
        val context = LocalContext.current
        val density = LocalDensity.current
        // 140dp matches the card width set below.
        val requestWidth = remember(density) { with(density) { 140.dp.roundToPx() } }
        val requestHeight = remember(density) { with(density) { LayoutTokenDefaults.tokens.logoHeight.roundToPx() } }
        // Wrap in remember so the ImageRequest is only rebuilt when the logo URL or size changes.
        val imageRequest = remember(context, company.logo, requestWidth, requestHeight) {
            // Without a logo URL the request is null, and the card shows the company name as text
            // instead.
            company.logo?.let { logoUrl ->
                ImageRequest.Builder(context)
                    .data(logoUrl)
                    .crossfade(true)
                    .size(requestWidth, requestHeight)
                    .build()
            }
        }
        // The focus flag resets when the logo changes and dims the unfocused logo to 0.9 alpha.
        var isFocused by remember(company.logo) { mutableStateOf(false) }
        val tokens = LayoutTokenDefaults.tokens
        val cornerRadius = ThemeRadiiDefaults.defaultRadii.md

        Card(
            onClick = { onClick() },
            modifier = Modifier
                .width(140.dp)
                .height(tokens.logoHeight)
                .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
                .onPreviewKeyEvent { event ->
                    if (nextFocusRequester != null && event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp) {
                        // Up is consumed and sent to the given requester, bypassing normal focus
                        // search; without one, Up passes through.
                        nextFocusRequester.requestFocus()
                        true
                    } else {
                        false
                    }
                }
                .onFocusChanged {
                    // isFocused is updated on every focus change, while onFocused runs only when
                    // focus arrives.
                    isFocused = it.isFocused
                    if (it.isFocused) onFocused()
                },
            shape = CardDefaults.shape(shape = RoundedCornerShape(cornerRadius)),
            colors = CardDefaults.colors(
                containerColor = Color.Transparent,
                focusedContainerColor = Color.Transparent
            ),
            scale = CardDefaults.scale(focusedScale = 1.03f),
            border = CardDefaults.border(
                focusedBorder = Border(
                    border = LocalFocusStyle.current.borderStroke(tokens.focusBorderWidth),
                    shape = RoundedCornerShape(cornerRadius)
                )
            )
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(10.dp),
                contentAlignment = Alignment.Center
            ) {
                // The image fits inside 10dp padding; the text fallback uses up to three lines.
                if (imageRequest != null) {
                    AsyncImage(
                        model = imageRequest,
                        contentDescription = company.name,
                        contentScale = ContentScale.Fit,
                        alpha = if (isFocused) 1f else 0.9f,
                        modifier = Modifier.fillMaxSize()
                    )
                } else {
                    Text(
                        text = company.name,
                        style = MaterialTheme.typography.bodySmall.copy(
                            color = LocalAppColors.current.textPrimary,
                            textAlign = TextAlign.Center,
                            fontWeight = FontWeight.SemiBold
                        ),
                        modifier = Modifier.fillMaxSize(),
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }

    // ── Company Row ───────────────────────────────────────────────────

    @Composable
    fun CompanyRowSection(
        title: String,
        companies: List<MetaCompany>,
        listState: LazyListState,
        onCompanyClick: (MetaCompany) -> Unit,
        restoreCompanyIndex: Int?,
        restoreEpisodeIndex: Int,
        externalRestoreCompanyId: Int?,
        onCompanyFocused: (Int) -> Unit,
        onRestoreConsumed: () -> Unit,
        onRestoreCompanyFocusResult: (Boolean) -> Unit,
        initialFocusRequester: FocusRequester?,
        backButtonFocusRequester: FocusRequester?,
        onRequestRootFocus: () -> Unit,
        rowLabel: String
    ) = (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(MetaDetailsRecomposer(title, companies, listState,
        onCompanyClick, restoreCompanyIndex, restoreEpisodeIndex, externalRestoreCompanyId, onCompanyFocused, onRestoreConsumed,
        onRestoreCompanyFocusResult, initialFocusRequester, backButtonFocusRequester, onRequestRootFocus, rowLabel, 0, 0)) {
        // An empty company list renders nothing and sets up no state.
        if (companies.isEmpty()) return@restartGroup

        // Key format: id or name, then name; tmdbId 42 with name "X" gives "42:X", and no id gives
        // "X:X".
        val companyStableKeys = remember(companies) {
            companies.map { "${it.tmdbId ?: it.name}:${it.name}" }
        }

        // Track highlighted item ID for focus restoration.
        listState.rememberFocusedItemId(
            itemIds = companyStableKeys,
            lazyKeyAt = { index -> companyStableKeys.getOrNull(index) },
            rowLabel
        )

        // restoreFallback belongs to the first card, firstItemRequester to the card whose tmdbId
        // equals restoreCompanyIndex, and the map holds the rest by tmdbId.
        val restoreFallback = remember { FocusRequester() }
        val firstItemRequester = remember { FocusRequester() }
        val focusTargets = remember { mutableMapOf<Int, FocusRequester>() }

        // ── Focus restoration ──────────────────────────────────────────────

        // Focus target used when the row regains focus.
        val restoreTarget = remember(externalRestoreCompanyId, companies, restoreCompanyIndex) {
            // Trace: with no external id, re-entry goes to the first card. An external id equal to
            // restoreCompanyIndex maps to firstItemRequester, which that card holds. Otherwise an
            // id matching the first company uses restoreFallback, and any other id uses its map
            // entry.
            if (externalRestoreCompanyId != null) {
                if (restoreCompanyIndex == null || externalRestoreCompanyId != restoreCompanyIndex) {
                    if (companies.firstOrNull()?.tmdbId == externalRestoreCompanyId) {
                        restoreFallback
                    } else {
                        focusTargets.getOrPut(externalRestoreCompanyId) { FocusRequester() }
                    }
                } else {
                    firstItemRequester
                }
            } else {
                restoreFallback
            }
        }

        // Drop focus targets of companies that are no longer listed.
        LaunchedEffect(companies) {
            // Companies without a tmdbId add no key, and their cards after the first get no
            // requester.
            val companyIds = companies.mapNotNull { it.tmdbId }.toSet()
            focusTargets.keys.retainAll(companyIds)
        }

        // Stays true while a requested restore has not yet reached its card.
        var restorePending by remember { mutableStateOf(false) }
        val rowWidthPx = remember { mutableFloatStateOf(0f) }
        val view = LocalView.current
        val density = LocalDensity.current
        val itemSpacingPx = remember(density) { with(density) { LayoutTokenDefaults.tokens.itemSpacing.toPx() } }
        val currentOnRequestRootFocus = rememberUpdatedState(onRequestRootFocus)
        // A restore counts only when restoreCompanyIndex is set and restoreEpisodeIndex is
        // positive, or while an earlier attempt is still pending.
        val shouldRestoreFocus = restorePending || (restoreCompanyIndex != null && restoreEpisodeIndex > 0)
        // Both flags are recreated when either restore input changes, so a new restore request
        // starts active and unhandled.
        val restoreActive = remember(restoreCompanyIndex, restoreEpisodeIndex) { mutableStateOf(shouldRestoreFocus) }
        val restoreHandled = remember(restoreCompanyIndex, restoreEpisodeIndex) { mutableStateOf(false) }
        val itemState = remember { CompanyRowItemState() }
        val rootFocusHandler = remember { RootFocusRequestHandler(currentOnRequestRootFocus) }

        // Tries to focus the restore card at once; if it fails, for example because the card is
        // not composed, restorePending stays true and the focusRestorer keeps pointing at that
        // card.
        LaunchedEffect(restoreCompanyIndex, restoreEpisodeIndex) {
            if (restoreCompanyIndex != null && restoreEpisodeIndex > 0) {
                restorePending = true
                // isSuccess reflects only that requestFocus did not throw.
                val focused = runCatching { firstItemRequester.requestFocus() }.isSuccess
                if (focused) restorePending = false
            }
        }

        val tokens = LayoutTokenDefaults.tokens

        // On every layout the usable row width is recorded as the smaller of the column and window
        // widths minus one item gap; for example 1920 and 1920 with a 24px gap give 1896.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp, bottom = tokens.sectionBottomPadding)
                .onGloballyPositioned { coordinates ->
                    rowWidthPx.floatValue =
                        minOf(coordinates.size.width.toFloat(), view.width.toFloat()) - itemSpacingPx
                }
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = tokens.horizontalPadding),
                color = LocalAppColors.current.textPrimary,
                style = MaterialTheme.typography.titleLarge
            )

            // ── First-item focus / restore ─────────────────────────────────────────────

            LazyRow(
                state = listState,
                modifier = Modifier
                    .fillMaxWidth()
                    .then(
                        if (backButtonFocusRequester != null) {
                            // The caller's requester sits on the LazyRow, so requesting it enters
                            // the row and lets focusRestorer choose the card.
                            Modifier.focusRequester(backButtonFocusRequester)
                        } else {
                            Modifier
                        }
                    )
                    .focusRestorer { if (restoreActive.value) firstItemRequester else restoreTarget }
                    .focusGroup(),
                contentPadding = PaddingValues(
                    start = tokens.horizontalPadding,
                    top = 6.dp,
                    end = tokens.horizontalPadding,
                    bottom = 6.dp
                ),
                horizontalArrangement = Arrangement.spacedBy(tokens.itemSpacing)
            ) {
                // Keys combine the title with the tmdbId or, without one, the position, so two
                // rows with different titles never share keys.
                itemsIndexed(
                    items = companies,
                    key = { index, c -> "company:$title:${c.tmdbId ?: index}" }
                ) { index, company ->
                    val companyId = company.tmdbId
                    // A company whose id equals restoreCompanyIndex takes firstItemRequester even
                    // at index 0; otherwise the first card holds restoreFallback.
                    val itemFocusRequester = when {
                        companyId != null && companyId == restoreCompanyIndex -> firstItemRequester
                        index == 0 -> restoreFallback
                        companyId != null -> focusTargets.getOrPut(companyId) { FocusRequester() }
                        else -> null
                    }

                    // Each card focus reports its index; when the restore card gets focus during
                    // an active restore, the restore is ended, a success is reported and the
                    // request is consumed, once per restore request.
                    CompanyLogoItem(
                        company = company,
                        focusRequester = itemFocusRequester,
                        nextFocusRequester = initialFocusRequester,
                        onClick = { onCompanyClick(company) },
                        onFocused = {
                            onCompanyFocused(index)
                            if (shouldRestoreFocus && restoreActive.value && companyId == restoreCompanyIndex) {
                                restoreActive.value = false
                                restoreHandled.value = true
                                onRestoreCompanyFocusResult(true)
                                onRestoreConsumed()
                            }
                        }
                    )
                }
            }
        }
    }

    // ── Episode Picker Sheet ──────────────────────────────────────────

    @Composable
    fun EpisodePickerSheet(
        seasons: List<Int>,
        episodesBySeason: List<String>,
        seasonLoading: Int?,
        rowLabel: String,
        onDismiss: () -> Unit,
        onSeasonSelected: (Int) -> Unit,
        onEpisodeSelected: (String) -> Unit
    ) {
        // One requester marks the current episode, one the column of seasons and one the selected
        // season.
        val itemFocusRequester = remember { FocusRequester() }
        val firstSeasonFocusRequester = remember { FocusRequester() }
        val selectedSeasonFocusRequester = remember { FocusRequester() }
        val seasonListState = rememberLazyListState()
        val episodeListState = rememberLazyListState()

        // Regular seasons in ascending order, specials (season 0) last.
        val allEpisodes = remember(seasons) {
            // Negative numbers are dropped by both filters. Example: [0, 2, 1] becomes [1, 2, 0].
            val regular = seasons.filter { it > 0 }.sorted()
            val extras = seasons.filter { it == 0 }
            regular + extras
        }

        // Scrolling happens before each focus request so the target item is composed when focus is
        // asked; the episode matching rowLabel wins, otherwise the selected season takes focus.
        LaunchedEffect(seasonLoading, rowLabel, episodesBySeason, allEpisodes) {
            val seasonIndex = allEpisodes.indexOf(seasonLoading)
            if (seasonIndex >= 0) {
                seasonListState.scrollToItem(seasonIndex)
            }
            val episodeIndex = episodesBySeason.indexOf(rowLabel)
            // indexOf returns -1 for a null season or an unknown label, so no scroll is done for
            // those.
            if (episodeIndex >= 0) {
                episodeListState.scrollToItem(episodeIndex)
                runCatching { itemFocusRequester.requestFocus() }
            } else {
                runCatching { selectedSeasonFocusRequester.requestFocus() }
            }
        }

        // The dialog is 560dp wide, with the close button hidden.
        DismissibleDialog(
            onDismiss = onDismiss,
            title = stringResource(R.string.detail_comments_episode_picker_title),
            subtitle = stringResource(R.string.detail_comments_episode_picker_subtitle),
            width = 560.dp,
            showCloseButton = false
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.itemSpacing)
            ) {
                LazyColumn(
                    state = seasonListState,
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(firstSeasonFocusRequester)
                        .focusGroup()
                ) {
                    // Only the selected season holds a requester; if that season is not listed, no
                    // season item holds it.
                    items(allEpisodes) { season ->
                        ListItem(
                            selected = season == seasonLoading,
                            onClick = { onSeasonSelected(season) },
                            headlineContent = { Text(text = season.toString()) },
                            modifier = if (season == seasonLoading) {
                                Modifier.focusRequester(selectedSeasonFocusRequester)
                            } else {
                                Modifier
                            }
                        )
                    }
                }
                LazyColumn(
                    state = episodeListState,
                    modifier = Modifier
                        .weight(2f)
                        .focusGroup()
                ) {
                    // The episode whose label equals rowLabel holds the requester focused by the
                    // effect above.
                    items(episodesBySeason) { episode ->
                        ListItem(
                            selected = episode == rowLabel,
                            onClick = { onEpisodeSelected(episode) },
                            headlineContent = { Text(text = episode) },
                            modifier = if (episode == rowLabel) {
                                Modifier.focusRequester(itemFocusRequester)
                            } else {
                                Modifier
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows an episode's details and actions in one of two layouts: with no overlay style, a bordered
 * panel at the bottom; otherwise a full-screen backdrop with gradients. Actions are built once per
 * composition, and the first enabled action is the initial focus target.
 */
@Composable
fun showEpisodeOptions(
    episode: Video,
    durationMinutes: Double? = null,
    isWatched: Boolean,
    hasArtwork: Boolean,
    style: EpisodeOptionsOverlayStyle,
    isWatchToggleDisabled: Boolean,
    isSeasonWatched: Boolean = false,
    hasPreviousEpisodes: Boolean = false,
    canStartOver: Boolean = false,
    onDismiss: () -> Unit,
    onPlay: () -> Unit,
    isPlayable: Boolean = true,
    onStartOver: () -> Unit = {},
    onOpenComments: () -> Unit = {},
    hasComments: Boolean = false,
    onPlayManually: () -> Unit = {},
    canPlayManually: Boolean = false,
    onToggleWatched: () -> Unit,
    onMarkSeasonWatched: () -> Unit = {},
    onMarkSeasonUnwatched: () -> Unit = {},
    onMarkPreviousWatched: () -> Unit = {},
    showWatchedActions: Boolean = true,
    isPlaying: Boolean = false,

    onSelect: (EpisodeAction) -> Unit
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    // The same near-black is used for the overlay background and the first gradient stop.
    val backgroundColor = Color(0xFF050505)
    val isRtlLocale = LocalLayoutDirection.current == LayoutDirection.Rtl

    val playFocusRequester = remember { FocusRequester() }
    val panelFocusRequester = remember { FocusRequester() }
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()

    val localizedTitle = resolveDisplayTitle(context, episode.title)
    val description = episode.overview?.trim().orEmpty()
    // Title size steps down with length; for example a 50-character title uses displayMedium.
    val titleStyle = when {
        localizedTitle.length <= 40 -> MaterialTheme.typography.displayLarge
        localizedTitle.length <= 75 -> MaterialTheme.typography.displayMedium
        localizedTitle.length <= 120 -> MaterialTheme.typography.headlineLarge
        else -> MaterialTheme.typography.headlineMedium
    }
    // Description size follows the same idea; 500 characters use titleMedium at 18sp with 24sp
    // line height.
    val descriptionStyle = when {
        description.length <= 240 ->
            MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Normal)
        description.length <= 420 ->
            MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Normal)
        description.length <= 700 ->
            MaterialTheme.typography.titleMedium.copy(
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 24.sp
            )
        else ->
            MaterialTheme.typography.bodyLarge.copy(fontSize = 16.sp, lineHeight = 22.sp)
    }

    // Compact unless both sides are large enough; a 960 by 540 dp screen is compact.
    val useCompactLayout = !(configuration.screenWidthDp >= 1200 && configuration.screenHeightDp >= 700)

    val hasOverlay = style != EpisodeOptionsOverlayStyle.NONE
    
    // Tighter spacing applies only when an overlay is drawn on a compact screen.
    val uOuterPad = if (hasOverlay && useCompactLayout) 32.dp else 64.dp
    val uColGap = if (hasOverlay && useCompactLayout) 24.dp else 48.dp
    val uVerticalPad = if (hasOverlay && useCompactLayout) 40.dp else 72.dp
    val uPlayBtnWidth = if (hasOverlay && useCompactLayout) 320.dp else 360.dp

    // BLUR always shows the image; ARTWORK shows it only with artwork and when the episode is not
    // watched.
    val showImage = style == EpisodeOptionsOverlayStyle.BLUR || 
        (style == EpisodeOptionsOverlayStyle.ARTWORK && hasArtwork && !isWatched)

    // No overlay means no backdrop; when the image is shown the thumbnail is used as is, otherwise
    // its large-size variant from toLargeImageUrl.
    val bgImageUrl = remember(episode.thumbnail, style, showImage) {
        if (!hasOverlay) null
        else if (showImage) episode.thumbnail?.takeIf { it.isNotBlank() }
        else toLargeImageUrl(episode.thumbnail)
    }
    val screenWidthPx = remember(configuration, density) { with(density) { configuration.screenWidthDp.dp.roundToPx() } }
    val screenHeightPx = remember(configuration, density) { with(density) { configuration.screenHeightDp.dp.roundToPx() } }
    // showImage doubles as the blur flag, so a shown image is a blurred quarter-size decode, for
    // example 480 by 270 on a 1920 by 1080 pixel screen, while the large variant is decoded sharp
    // at full screen size.
    val backdropRequest = remember(context, bgImageUrl, screenWidthPx, screenHeightPx, showImage) {
        if (bgImageUrl != null) {
            buildImageRequest(context, bgImageUrl, screenWidthPx, screenHeightPx, showImage)
        } else {
            null
        }
    }

    val fallbackGradient = remember { Brush.verticalGradient(listOf(Color(0xFF050505), Color(0xFF090909), Color(0xFF111111))) }

    // Only positive durations get a label, formatted with one decimal in US locale, so 42 becomes
    // "42.0" with a dot in every locale.
    val durationLabel = remember(durationMinutes) {
        durationMinutes?.takeIf { it > 0.0 }?.let { "%.1f".format(Locale.US, it) }
    }
    // With both numbers a season-and-episode string is used, with only the episode a generic label
    // plus the number, and otherwise the dialog subtitle.
    val episodeLabel = when {
        episode.season != null && episode.episode != null ->
            stringResource(R.string.season_episode_format, episode.season, episode.episode)
        episode.episode != null ->
            "${stringResource(R.string.episodes_episode)} ${episode.episode}"
        else -> stringResource(R.string.episodes_dialog_subtitle)
    }
    // Action order: watched toggle and season toggle, previous episodes, play, comments, play
    // manually, start over; only play is always present, so the list is never empty.
    val actions = buildList {
        if (showWatchedActions) {
            add(
                EpisodeOverlayAction(
                    label = if (isWatched) stringResource(R.string.episodes_mark_unwatched)
                    else stringResource(R.string.episodes_mark_watched),
                    enabled = !isWatchToggleDisabled,
                    onClick = onToggleWatched
                )
            )
            add(
                EpisodeOverlayAction(
                    label = if (isSeasonWatched) stringResource(R.string.episodes_mark_season_unwatched)
                    else stringResource(R.string.episodes_mark_season_watched),
                    enabled = true,
                    onClick = if (isSeasonWatched) onMarkSeasonUnwatched else onMarkSeasonWatched
                )
            )
        }
        if (showWatchedActions && hasPreviousEpisodes) {
            add(
                EpisodeOverlayAction(
                    label = stringResource(R.string.episodes_mark_previous_watched),
                    enabled = true,
                    onClick = onMarkPreviousWatched
                )
            )
        }
        // Play is enabled only when playable and not already playing; its label says which case
        // applies.
        add(
            EpisodeOverlayAction(
                label = when {
                    isPlaying -> stringResource(R.string.sources_playing)
                    isPlayable -> stringResource(R.string.episodes_play)
                    else -> stringResource(R.string.playback_unavailable)
                },
                enabled = isPlayable && !isPlaying,
                onClick = onPlay
            )
        )
        if (hasComments) {
            add(
                EpisodeOverlayAction(
                    label = stringResource(R.string.episodes_open_comments),
                    enabled = true,
                    onClick = onOpenComments
                )
            )
        }
        if (canPlayManually && isPlayable) {
            add(
                EpisodeOverlayAction(
                    label = stringResource(R.string.play_manually),
                    enabled = true,
                    onClick = onPlayManually
                )
            )
        }
        if (canStartOver && isPlayable) {
            add(
                EpisodeOverlayAction(
                    label = stringResource(R.string.cw_action_start_from_beginning),
                    enabled = true,
                    onClick = onStartOver
                )
            )
        }
    }
    // The first enabled action is the initial target, or index 0 when none is enabled; that
    // action, not necessarily play, holds playFocusRequester.
    val initialFocusTargetIndex = actions.indexOfFirst { it.enabled }.coerceAtLeast(0)
    var hasRequestedInitialFocus by remember { mutableStateOf(false) }
    var panelHasFocus by remember { mutableStateOf(false) }
    // Without any enabled action no focus is requested at all.
    val canFocusActions = actions.any { it.enabled }

    // Runs per episode id: scrolls the description back up and, when an action can take focus,
    // focuses the play requester directly in the panel layout or the action column in the overlay
    // layout.
    LaunchedEffect(episode.id) {
        scrollState.scrollTo(0)
        panelHasFocus = false
        if (canFocusActions) {
            // panelHasFocus is set true only in the panel layout, where focus went straight to an
            // action inside the column.
            val focusTarget = if (!hasOverlay) playFocusRequester else panelFocusRequester
            try { focusTarget.requestFocus() } catch (_: Exception) {}
            panelHasFocus = !hasOverlay
        }
    }

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
    ) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
        // The overlay layout is forced left-to-right; the panel layout keeps the locale's
        // direction.
        CompositionLocalProvider(LocalLayoutDirection provides if (hasOverlay) LayoutDirection.Ltr else (if (isRtlLocale) LayoutDirection.Rtl else LayoutDirection.Ltr)) {
            if (!hasOverlay) {
                val panelShape = RoundedCornerShape(16.dp)
                // Back on the panel dismisses; the action column also handles Back in preview, so
                // it is caught first while an action holds focus.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomStart)
                        .navigationBarsPadding()
                        .padding(horizontal = 40.dp, vertical = 36.dp)
                        .onKeyEvent { keyEvent ->
                            if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.Back) {
                                onDismiss()
                                true
                            } else {
                                false
                            }
                        }
                        .background(Color(0xE6101010), panelShape)
                        .border(
                            width = 1.dp,
                            color = Color(0xFF3B4352),
                            shape = panelShape
                        )
                        .padding(horizontal = 24.dp, vertical = 20.dp)
                ) {
                    Row {
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .padding(end = 12.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            Text(
                                text = localizedTitle,
                                style = titleStyle,
                                color = Color.White,
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis
                            )
                            Text(
                                text = episodeLabel,
                                style = MaterialTheme.typography.labelMedium,
                                color = Color(0xFFD8D8D8)
                            )
                            if (durationLabel != null) {
                                Text(
                                    text = "${stringResource(R.string.detail_duration)}: $durationLabel m",
                                    style = MaterialTheme.typography.labelSmall,
                                    color = Color(0xFF9B9B9B)
                                )
                            }
                            Text(
                                text = description,
                                style = descriptionStyle,
                                color = Color(0xFFE7E7E7),
                                maxLines = 6,
                                overflow = TextOverflow.Ellipsis
                            )
                        }

                        // The column itself is focusable and forwards its focus to the initial
                        // action; the request is launched in a coroutine instead of being made
                        // inside the focus callback.
                        Column(
                            modifier = Modifier
                                .width(260.dp)
                                .padding()
                                .focusRequester(panelFocusRequester)
                                .focusable()
                                .onFocusChanged { focusState ->
                                    val hasFocused = focusState.hasFocus
                                    // hasFocus is true for the column or any action inside it.
                                    panelHasFocus = hasFocused
                                    if (hasFocused && canFocusActions) {
                                        scope.launch {
                                            try { playFocusRequester.requestFocus() } catch (_: Exception) {}
                                        }
                                    }
                                }
                                .onPreviewKeyEvent { keyEvent ->
                                    if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.Back) {
                                        onDismiss()
                                        true
                                    } else {
                                        false
                                    }
                                },
                            verticalArrangement = Arrangement.spacedBy(8.dp, alignment = Alignment.Bottom),
                            horizontalAlignment = Alignment.End
                        ) {
                            // requestFocusHere is true only for the initial action while the
                            // column has focus and before any action has been focused.
                            actions.forEachIndexed { index, action ->
                                val requestFocusHere = canFocusActions &&
                                    index == initialFocusTargetIndex &&
                                    panelHasFocus &&
                                    !hasRequestedInitialFocus
                                // Enabled actions other than the initial one get their own
                                // remembered requester; disabled ones get none.
                                val focusRequester = when {
                                    index == initialFocusTargetIndex -> playFocusRequester
                                    action.enabled -> remember { FocusRequester() }
                                    else -> null
                                }

                                ActionRowSection(
                                    action = action,
                                    isFirst = index == 0,
                                    shouldRequestFocus = requestFocusHere,
                                    focusRequester = focusRequester,
                                    onFocused = { hasRequestedInitialFocus = true }
                                )
                            }
                        }
                    }
            
                }
            } else {
                // Layers from bottom to top: solid color, fallback gradient, optional backdrop,
                // dark bottom gradient over 65 percent of the height, then the content.
                Box(modifier = Modifier.fillMaxSize().background(backgroundColor)) {
                    // Fallback background beneath the artwork
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(fallbackGradient)
                    )

                    // The backdrop is cropped to fill the screen; without a request only the
                    // gradients show.
                    if (backdropRequest != null) {
                        AsyncImage(
                            model = backdropRequest,
                            contentDescription = null,
                            contentScale = ContentScale.Crop,
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                    
                    // Gradient overlay keeps the text readable over the artwork
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomStart)
                            .fillMaxHeight(0.65f)
                            .background(
                                Brush.verticalGradient(
                                    colors = listOf(
                                        Color.Transparent,
                                        Color(0xFF101010).copy(alpha = 0.85f),
                                        Color(0xFF101010).copy(alpha = 0.98f)
                                    )
                                )
                            )
                    ) {}

                    // Back on the content column dismisses the dialog; the action column below
                    // also catches it in preview.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomStart)
                            .navigationBarsPadding()
                            .padding(horizontal = uOuterPad, vertical = uVerticalPad)
                            .onKeyEvent { keyEvent ->
                                if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.Back) {
                                    onDismiss()
                                    true
                                } else {
                                    false
                                }
                            },
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.Bottom,
                            horizontalArrangement = Arrangement.spacedBy(uColGap)
                        ) {
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    text = localizedTitle,
                                    style = titleStyle,
                                    color = Color.White,
                                    maxLines = 2,
                                    overflow = TextOverflow.Ellipsis
                                )
                            }

                            // Unlike the panel layout, the forward to the initial action happens
                            // only after an action has already been focused once; on first entry
                            // the column keeps focus and requestFocusHere is true for the initial
                            // action.
                            Column(
                                modifier = Modifier
                                    .width(uPlayBtnWidth)
                                    .focusRequester(panelFocusRequester)
                                    .focusable()
                                    .onFocusChanged { focusState ->
                                        panelHasFocus = focusState.hasFocus
                                        // The firstOrNull check only confirms an enabled action
                                        // exists before requesting playFocusRequester.
                                        if (focusState.hasFocus && canFocusActions && hasRequestedInitialFocus) {
                                            scope.launch {
                                                try { actions.firstOrNull { it.enabled }?.let { _ -> playFocusRequester.requestFocus() } } catch (_: Exception) {}
                                            }
                                        }
                                    }
                                    .onPreviewKeyEvent { keyEvent ->
                                        if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.Back) {
                                            onDismiss()
                                            true
                                        } else {
                                            false
                                        }
                                    },
                                verticalArrangement = Arrangement.spacedBy(8.dp),
                                horizontalAlignment = Alignment.End
                            ) {
                                // The same requester and initial-focus rules as the panel layout
                                // apply here, with the overlay styling flag set.
                                actions.forEachIndexed { index, action ->
                                    val requestFocusHere = canFocusActions &&
                                        index == initialFocusTargetIndex &&
                                        panelHasFocus &&
                                        !hasRequestedInitialFocus
                                    val focusRequester = when {
                                        index == initialFocusTargetIndex -> playFocusRequester
                                        action.enabled -> remember { FocusRequester() }
                                        else -> null
                                    }

                                    ActionRowSection(
                                        action = action,
                                        isFirst = index == 0,
                                        shouldRequestFocus = requestFocusHere,
                                        focusRequester = focusRequester,
                                        onFocused = { hasRequestedInitialFocus = true },
                                        overlayPrimary = true
                                    )
                                }
                            }
                        }
                        
                        Spacer(modifier = Modifier.height(16.dp))

                        Row(
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            if (hasOverlay) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_tv_play),
                                    contentDescription = null,
                                    tint = Color(0xFF64B5F6),
                                    modifier = Modifier.size(24.dp)
                                )
                            }
                            Text(
                                text = episodeLabel,
                                style = MaterialTheme.typography.labelMedium,
                                color = Color(0xFFD8D8D8)
                            )
                            if (durationLabel != null) {
                                if (hasOverlay) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_tv_clock),
                                        contentDescription = null,
                                        tint = Color(0xFF64B5F6),
                                        modifier = Modifier.size(24.dp)
                                    )
                                }
                                Text(
                                    text = "${stringResource(R.string.detail_duration)}: $durationLabel m",
                                    style = MaterialTheme.typography.labelSmall,
                                    color = Color(0xFF9B9B9B)
                                )
                            }
                        }
                        
                        // The description box is 65 percent wide and scrolls; the effect above
                        // resets it to the top per episode.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(0.65f)
                                .padding(top = 8.dp)
                                .verticalScroll(scrollState)
                        ) {
                            Text(
                                text = description,
                                style = descriptionStyle,
                                color = Color(0xFFE7E7E7),
                                maxLines = 6,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    }
                }
            }
        }
        }
    }
}

/**
 * Episode ratings section: an optional title, a row of season tabs, a summary line
 * and a row of rating chips for the episodes of the selected season.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RatingsSection(
    episodes: List<Video>,
    ratings: Map<Pair<Int, Int>, Double>,
    isLoading: Boolean,
    error: String?,
    modifier: Modifier,
    title: String,
    seasonTabsExitFocus: FocusRequester?,
    episodeChipsExitFocus: FocusRequester?,
    seasonRestoreFocus: FocusRequester?,
    selectedSeasonFocus: FocusRequester?
) {
    // Season tabs come from positive, distinct, sorted season numbers; [2, 1, 2, 0, null] gives
    // [1, 2].
    val seasons = remember(episodes) {
        episodes.mapNotNull { it.season }
            .filter { it > 0 }
            .distinct()
            .sorted()
    }
    // Saveable key so the selected season resets when the season list changes
    val seasonsKey = remember(seasons) { seasons.joinToString(",") }
    // One requester per season tab, rebuilt with the season list, so getValue below always finds a
    // requester for a listed season.
    val seasonFocusMap = remember(seasons) {
        seasons.associateWith { FocusRequester() }
    }
    val defaultSelectedSeasonFocus = remember { FocusRequester() }
    val resolvedSelectedSeasonFocus = selectedSeasonFocus ?: defaultSelectedSeasonFocus
    val episodeRestoreFocus = remember { FocusRequester() }

    // All seasons are positive here, so this is the first season, or 0 for an empty list.
    val initialSeason = remember(seasons) {
        seasons.firstOrNull { it > 0 } ?: seasons.firstOrNull() ?: 0
    }
    // The selection is saved per season list and starts at the first season.
    val selectedSeasonState = rememberSaveable(seasonsKey) { mutableIntStateOf(initialSeason) }
    // A saved selection that is no longer listed falls back to the first season.
    LaunchedEffect(seasons, initialSeason) {
        if (selectedSeasonState.intValue !in seasons) {
            selectedSeasonState.intValue = initialSeason
        }
    }
    val selectedSeason = selectedSeasonState.intValue

    // Only episodes with a number in the selected season are kept, deduplicated by season and
    // episode, and sorted.
    val filteredEpisodes = remember(episodes, selectedSeason) {
        episodes.filter { video ->
            val season = video.season
            val episode = video.episode
            season == selectedSeason && episode != null
        }.distinctBy { it.season to it.episode }
            .sortedWith(compareBy({ it.season }, { it.episode }))
    }

    val chipDefaultColor = LocalSysalinColors.current.backgroundCard
    val chipDefaultTextColor = LocalSysalinColors.current.textSecondary

    // Each chip looks up its rating by the season and episode pair; a missing rating shows an em
    // dash in the default chip colors.
    val episodeRatingItems = remember(filteredEpisodes, ratings) {
        filteredEpisodes.mapNotNull { video ->
            val season = video.season ?: return@mapNotNull null
            val episode = video.episode ?: return@mapNotNull null
            // The rating text uses the default locale with one decimal, so 8.46 shows as "8.5" or
            // "8,5".
            val rating = ratings[season to episode]
            EpisodeRatingChipUi(
                id = video.id,
                seasonNumber = season,
                episodeNumber = episode,
                ratingText = rating?.let { "%.1f".format(it) } ?: "\u2014",
                chipColor = when {
                    // Thresholds are checked from the top; 9.3 takes the second color and 7.2 the
                    // fifth.
                    rating == null -> chipDefaultColor
                    rating >= 9.7 -> Color(0xFF1DA1F3)
                    rating >= 9.0 -> Color(0xFF186A3B)
                    rating >= 8.0 -> Color(0xFF28B463)
                    rating >= 7.5 -> Color(0xFFF4D03F)
                    rating >= 7.0 -> Color(0xFFF39C12)
                    rating >= 6.0 -> Color(0xFFE74C3C)
                    else -> Color(0xFF633974)
                },
                // Dark text on the light yellow and orange chips
                chipTextColor = when {
                    rating == null -> chipDefaultTextColor
                    // The range from 7.0 up to but not including 8.0 covers exactly the two
                    // lighter tiers; 7.99 gets dark text and 8.0 white.
                    rating >= 7.0 && rating < 8.0 -> Color(0xFF1D1D1F)
                    else -> Color.White
                }
            )
        }
    }

    // Updated state lets the focusProperties blocks read the latest exit requesters without
    // rebuilding the rows.
    val seasonTabsExitFocusState = rememberUpdatedState(seasonTabsExitFocus)
    val episodeChipsExitFocusState = rememberUpdatedState(episodeChipsExitFocus)
    // The caller's restore requester wins, then the selected season's tab, then the default
    // search.
    val resolvedSeasonRestoreFocus = seasonRestoreFocus
        ?: seasonFocusMap[selectedSeason]
        ?: FocusRequester.Default

    val hasTitle = title.isNotBlank()
    val spacing = LayoutTokenDefaults.tokens

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = if (hasTitle) 14.dp else 6.dp, bottom = spacing.sectionBottomPadding)
    ) {
        if (hasTitle) {
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = spacing.contentHorizontal),
                color = LocalSysalinColors.current.textPrimary,
                style = MaterialTheme.typography.titleMedium
            )
        }

        when {
            // Order of states: loading, error, no seasons, then the tabs and chips.
            isLoading -> {
                Text(
                    text = stringResource(R.string.ratings_loading),
                    modifier = Modifier.padding(horizontal = spacing.contentHorizontal, vertical = spacing.verticalPadding),
                    style = MaterialTheme.typography.bodyMedium,
                    color = LocalSysalinColors.current.textSecondary
                )
            }
            error != null -> {
                Text(
                    text = error,
                    modifier = Modifier.padding(horizontal = spacing.contentHorizontal, vertical = spacing.verticalPadding),
                    style = MaterialTheme.typography.bodyMedium,
                    color = LocalSysalinColors.current.textSecondary
                )
            }
            seasons.isEmpty() -> {
                Text(
                    text = stringResource(R.string.ratings_unavailable),
                    modifier = Modifier.padding(horizontal = spacing.contentHorizontal, vertical = spacing.verticalPadding),
                    style = MaterialTheme.typography.bodyMedium,
                    color = LocalSysalinColors.current.textSecondary
                )
            }
            else -> {
                // Re-entering the tabs lands on the restore requester.
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRestorer { resolvedSeasonRestoreFocus }
                        .focusGroup(),
                    contentPadding = PaddingValues(
                        start = spacing.contentHorizontal,
                        top = 6.dp,
                        end = spacing.contentHorizontal,
                        bottom = 6.dp
                    ),
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // Clicking a tab changes the saved selection, which filters the chips again.
                    items(seasons) { season ->
                        Surface(
                            onClick = { selectedSeasonState.intValue = season },
                            modifier = Modifier
                                .focusRequester(seasonFocusMap.getValue(season))
                                .focusProperties {
                                    // Up leaves the tabs only when an exit is given; Down always
                                    // goes to the chips row, which holds
                                    // resolvedSelectedSeasonFocus.
                                    seasonTabsExitFocusState.value?.let { up = it }
                                    down = resolvedSelectedSeasonFocus
                                }
                        ) {
                            Text(
                                text = season.toString(),
                                modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp)
                            )
                        }
                    }
                }

                // The count covers all episodes of the season, including those without a rating.
                Text(
                    text = stringResource(R.string.ratings_season_summary, selectedSeason, filteredEpisodes.size),
                    modifier = Modifier.padding(horizontal = spacing.contentHorizontal, vertical = spacing.verticalPadding),
                    style = MaterialTheme.typography.labelSmall,
                    color = LocalSysalinColors.current.textTertiary
                )

                // The chips row holds the requester Down points at, and re-entry goes to the first
                // chip.
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(resolvedSelectedSeasonFocus)
                        .focusRestorer(episodeRestoreFocus)
                        .focusGroup(),
                    contentPadding = PaddingValues(
                        start = spacing.contentHorizontal,
                        top = 6.dp,
                        end = spacing.contentHorizontal,
                        bottom = 6.dp
                    ),
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // Only the first chip holds episodeRestoreFocus; chip clicks do nothing.
                    itemsIndexed(episodeRatingItems) { index, item ->
                        Surface(
                            onClick = {},
                            modifier = Modifier
                                .then(if (index == 0) Modifier.focusRequester(episodeRestoreFocus) else Modifier)
                                .focusProperties {
                                    // Up from any chip returns to the season tabs; Down leaves
                                    // only when an exit is given.
                                    up = resolvedSeasonRestoreFocus
                                    episodeChipsExitFocusState.value?.let { down = it }
                                },
                            colors = ClickableSurfaceDefaults.colors(
                                containerColor = item.chipColor,
                                contentColor = item.chipTextColor
                            )
                        ) {
                            Column(modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp)) {
                                Text(text = item.episodeNumber.toString())
                                Text(text = item.ratingText)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the shuffle choice between unwatched-only and all episodes, and once a video has been
 * picked replaces that choice with EpisodeShuffleContent for it.
 */
@Composable
fun EpisodeShuffleDialog(
    meta: Meta,
    shuffleSettings: EpisodeShuffleSettings,
    onSaveSettings: suspend (EpisodeShuffleSettings) -> Unit,
    watchedEpisodes: Set<Pair<Int, Int>>,
    episodeProgress: Map<Pair<Int, Int>, WatchProgress>,
    onDismiss: () -> Unit,
    onPlay: (Video) -> Unit,
    hasWatchedExclusions: Boolean,
    showPlayManually: Boolean,
    onPlayManually: ((Video) -> Unit)?,
    onStartFromBeginning: ((Video) -> Unit)?
) {
    // The picker is built asynchronously and stays null until it is ready.
    val picker = produceState<RandomEpisodePicker?>(null, meta.videos, watchedEpisodes, episodeProgress) {
        // The picker is rebuilt whenever videos, the watched set or the progress map change.
        value = RandomEpisodePicker(meta, watchedEpisodes, episodeProgress)
    }.value
    val isShuffling = remember { mutableStateOf(false) }
    val selectedVideo = remember { mutableStateOf<Video?>(null) }
    val includeWatched = remember { mutableStateOf(shuffleSettings.includeWatched) }
    val includeWatchedFocusRequester = remember { FocusRequester() }
    val scope = rememberCoroutineScope()
    // Both pool sizes are 0 until the picker exists, which also disables both choices.
    val poolSize = picker?.count(false) ?: 0
    val poolSizeWithWatched = picker?.count(true) ?: 0
    // Including watched episodes becomes the default when it is already chosen or nothing
    // unwatched is left.
    val defaultToIncludeWatched = includeWatched.value || poolSize == 0

    // While shuffling, the picked video is shown as it is; otherwise it is looked up again through
    // the picker with the current setting, and a null result returns to the choice screen.
    val displayVideo = if (isShuffling.value) selectedVideo.value else selectedVideo.value?.let { picker?.find(it.id, includeWatched.value) }
    if (displayVideo != null) {
        val isKept = includeWatched.value
        val isPreviouslyWatched = picker?.isWatched(displayVideo) == true
        val hasProgress = episodeProgress[displayVideo.season to displayVideo.episode]?.isInProgress() == true
        // Shuffle again is offered only when the pool has more than one episode.
        val canShuffleAgain = (picker?.count(includeWatched.value) ?: 0) > 1
        EpisodeShuffleContent(
            meta = meta,
            episode = displayVideo,
            isKept = isKept,
            isPreviouslyWatched = isPreviouslyWatched,
            hasProgress = hasProgress,
            includeWatched = showPlayManually,
            hasWatchedExclusions = hasWatchedExclusions,
            canShuffleAgain = canShuffleAgain,
            isDuplicate = isShuffling.value,
            onBack = { isShuffling.value = false; selectedVideo.value = null },
            // Each choice is the first commit's ContentKeys (kinds 0-2: one selectEpisode call).
            onPlay = ContentKeys(onPlay, displayVideo, scope, isShuffling, selectedVideo, onSaveSettings as Function2<*, *, *>, includeWatched, 0) as () -> Unit,
            onPlayManually = ContentKeys(onPlayManually, displayVideo, scope, isShuffling, selectedVideo, onSaveSettings as Function2<*, *, *>, includeWatched, 1) as () -> Unit,
            onStartFromBeginning = ContentKeys(onStartFromBeginning, displayVideo, scope, isShuffling, selectedVideo, onSaveSettings as Function2<*, *, *>, includeWatched, 2) as () -> Unit,
            onShuffleAgain = {
                if (!isShuffling.value) {
                    // Ignored while a selection is in progress; a null result keeps the current
                    // video.
                    val nextVideo = picker?.shuffle(includeWatched.value)
                    if (nextVideo != null) { selectedVideo.value = nextVideo }
                }
            }
        )
        // Returning here skips the choice screen entirely.
        return
    }

    RedesignDialogShell(
        onDismiss,
        stringResource(R.string.random_episode_title),
        stringResource(R.string.shuffle_choose_episodes),
        420
    ) {
        // Choosing a card sets the option and picks an episode at once, which switches to the
        // content view; the card is disabled with an empty pool.
        RedesignSelectableOptionCard(
            title = "Exclude watched",
            subtitle = "Only episodes you have not started",
            selected = !includeWatched.value,
            onClick = {
                includeWatched.value = false
                picker?.shuffle(false)?.let { selectedVideo.value = it }
            },
            enabled = poolSize > 0,
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .height(66.dp)
        ) {
            RedesignBadge(
                text = "$poolSize left",
                modifier = Modifier.padding(start = 12.dp)
            )
        }
        // The same flow with watched episodes included; this card also holds the requester used
        // for default focus.
        RedesignSelectableOptionCard(
            title = "Include watched",
            subtitle = "Every episode of this show",
            selected = includeWatched.value,
            onClick = {
                includeWatched.value = true
                picker?.shuffle(true)?.let { selectedVideo.value = it }
            },
            enabled = poolSizeWithWatched > 0,
            focusRequester = includeWatchedFocusRequester,
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .height(66.dp)
        ) {
            RedesignBadge(
                text = "$poolSizeWithWatched total",
                modifier = Modifier.padding(start = 12.dp)
            )
        }

        // Focuses the include-watched card when it is the default and has episodes.
        LaunchedEffect(defaultToIncludeWatched) {
            if (defaultToIncludeWatched && poolSizeWithWatched > 0) {
                runCatching { includeWatchedFocusRequester.requestFocus() }
            }
        }
    }
}

/**
 * Starts playback of a chosen video once: marks it as selected and shuffling, then saves the
 * include-watched setting, calls the callback and clears the flag.
 */
fun selectEpisode(
    video: Video,
    scope: CoroutineScope,
    isShuffling: MutableState<Boolean>,
    selectedVideo: MutableState<Video?>,
    onSaveSettings: suspend (EpisodeShuffleSettings) -> Unit,
    includeWatched: MutableState<Boolean>,
    onSelected: ((Video) -> Unit)?
) {
    // A second call while the first is in flight is ignored.
    if (isShuffling.value) return
    selectedVideo.value = video
    isShuffling.value = true
    // Settings are saved before the callback runs; a null callback only saves.
    scope.launch {
        onSaveSettings(EpisodeShuffleSettings(includeWatched = includeWatched.value))
        onSelected?.invoke(video)
        isShuffling.value = false
    }
}

@Composable
fun EpisodeShuffleContent(
    meta: Meta,
    episode: Video,
    isKept: Boolean,
    isPreviouslyWatched: Boolean,
    hasProgress: Boolean,
    includeWatched: Boolean,
    hasWatchedExclusions: Boolean,
    canShuffleAgain: Boolean,
    isDuplicate: Boolean,
    onBack: () -> Unit,
    onPlay: () -> Unit,
    onPlayManually: () -> Unit,
    onStartFromBeginning: () -> Unit,
    onShuffleAgain: () -> Unit
) = (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(VideoDetailsContentLambda(meta, episode, isKept,
    isPreviouslyWatched, hasProgress, includeWatched, hasWatchedExclusions, canShuffleAgain, isDuplicate, onBack, onPlay, onPlayManually,
    onStartFromBeginning, onShuffleAgain, 0)) {
    // One requester for the episode card and one for shuffle again.
    val playFocusRequester = remember { FocusRequester() }
    val shuffleFocusRequester = remember { FocusRequester() }
    var hasRequestedFocus by remember { mutableStateOf(false) }
    // The start-over choice is closed whenever the episode changes.
    var isShuffleSelected by remember(episode.id) { mutableStateOf(false) }
    // Bumped whenever the episode options dialog closes so focus can be restored.
    var optionsDismissCount by remember { mutableIntStateOf(0) }
    val configuration = LocalConfiguration.current
    // Screens under 600dp high get less padding.
    val isCompact = configuration.screenHeightDp < 600

    // Dismissing is ignored while a selection is in progress.
    Dialog(
        onDismissRequest = { if (!isDuplicate) onBack() },
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
    ) {
        Column(
            modifier = Modifier
                .width(740.dp)
                .padding(if (isCompact) 16.dp else 24.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Clicking opens the start-over choice when watched episodes are included or the
            // episode has progress, otherwise plays at once; the card is disabled while busy.
            RedesignSelectableOptionCard(
                title = meta.name,
                subtitle = stringResource(R.string.season_episode_format, episode.season ?: 0, episode.episode ?: 0),
                selected = true,
                onClick = { if (includeWatched || hasProgress) isShuffleSelected = true else onPlay() },
                enabled = !isDuplicate,
                focusRequester = playFocusRequester,
                modifier = Modifier.height(66.dp)
            ) {
                if (isPreviouslyWatched) {
                    RedesignBadge(
                        text = "Watched",
                        modifier = Modifier.padding(start = 12.dp)
                    )
                }
            }
            // Shuffle again is shown only when the pool has more than one episode.
            if (canShuffleAgain) {
                RedesignSelectableOptionCard(
                    title = "Shuffle again",
                    subtitle = if (isKept) "Every episode of this show" else "Only episodes you have not started",
                    selected = false,
                    onClick = onShuffleAgain,
                    enabled = !isDuplicate,
                    focusRequester = shuffleFocusRequester,
                    modifier = Modifier.height(66.dp)
                ) {}
            }
        }
        // Focuses the episode card once at first, then again after each close of the start-over
        // choice. Example: count 0 before first focus, then 1 after one close.
        LaunchedEffect(optionsDismissCount) {
            if (!hasRequestedFocus || optionsDismissCount > 0) {
                hasRequestedFocus = true
                runCatching { playFocusRequester.requestFocus() }
            }
        }
    }

    // Each start-over action first closes the choice and bumps the counter, so focus returns to
    // the episode card.
    if (isShuffleSelected && !isDuplicate && (includeWatched || hasProgress)) { val label = resolveDisplayTitle(LocalContext.current, episode.title)
        val s = episode.season ?: 0
        val e = episode.episode ?: 0
        val fmt = stringResource(R.string.season_episode_format, s, e)
        StartOverRedesignDialog(label, fmt, onDismiss = { isShuffleSelected = false; optionsDismissCount++ }, includeWatched, { isShuffleSelected = false; optionsDismissCount++; onPlayManually() }, hasProgress, { isShuffleSelected = false; optionsDismissCount++; onStartFromBeginning() }) }
}

/**
 * A 360 by 230 dp skeleton with the same size as a comment card, made of a title bar, three chip
 * bars, a body block and a footer bar.
 */
@Composable
fun ShuffleLoadingPlaceholder(shape: Shape, modifier: Modifier = Modifier) {
    val palette = LocalAppColors.current
    Column(
        modifier
            .width(360.dp)
            .height(230.dp)
            .background(palette.surface, shape)
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(
            Modifier
                .width(160.dp)
                .height(18.dp)
                .background(palette.placeholder, shape)
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.itemSpacing),
            verticalAlignment = Alignment.Top
        ) {
            // Three chip placeholders of 72dp each.
            repeat(3) {
                Spacer(
                    Modifier
                        .width(72.dp)
                        .height(LayoutTokenDefaults.tokens.chipHeight)
                        .background(LocalAppColors.current.placeholder, shape)
                )
            }
        }
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(100.dp)
                .background(palette.placeholder, shape)
        )
        Spacer(
            Modifier
                .width(120.dp)
                .height(LayoutTokenDefaults.tokens.lineHeight)
                .background(palette.placeholder, shape)
        )
    }
}

/**
 * Lays out values in a row with a small dot before every value after the first; ["S01E02",
 * "Review"] gives S01E02, a dot, then Review.
 */
@Composable
fun SeparatedTextList(values: List<String>) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The dot is drawn only for index greater than 0, so one value has no dot and an empty
        // list draws nothing.
        values.forEachIndexed { index, value ->
            if (index > 0) {
                Box(
                    modifier = Modifier
                        .size(LayoutTokenDefaults.tokens.separatorDotSize)
                        .background(
                            color = Color.White.copy(alpha = 0.42f),
                            shape = androidx.compose.foundation.shape.CircleShape
                        )
                )
            }
            Text(
                text = value,
                color = Color.White.copy(alpha = 0.72f),
                style = MaterialTheme.typography.j
            )
        }
    }
}

/**
 * Shows comments in a dialog with loading, error and empty states and requests more pages as the
 * end of the list comes into view.
 */
@Composable
fun CommentsSheet(
    comments: List<UserReview>,
    isLoading: Boolean,
    hasMore: Boolean,
    error: String?,
    isAppendingPage: Boolean,
    onLoadMore: () -> Unit,
    onDismiss: () -> Unit
) {
    val listState = rememberLazyListState()

    // The effect restarts when the count or any loading or error state changes, and does nothing
    // while any of them forbids loading.
    LaunchedEffect(listState, comments.size, isAppendingPage, hasMore, isLoading, error) {
        if (error != null || isLoading || !hasMore || isAppendingPage) return@LaunchedEffect
        // distinctUntilChanged with collectLatest reacts only to a new last visible index; loading
        // starts one item before the end, so with 10 comments index 8 triggers.
        snapshotFlow {
            val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            lastVisible
        }
            .distinctUntilChanged()
            .collectLatest { lastVisible ->
                if (comments.isNotEmpty() && lastVisible >= comments.lastIndex - 1) {
                    onLoadMore()
                }
            }
    }

    DismissibleDialog(
        onDismiss = onDismiss,
        title = stringResource(R.string.plugin_comments_title)
    ) {
        // Loading and error states replace the list only when no comments are shown yet; with
        // comments present the list stays and an appended loader is shown.
        when {
            isLoading && comments.isEmpty() -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(220.dp),
                    contentAlignment = Alignment.Center
                ) {
                    app.ui5.LoadingIndicator.show(null, 0L, androidx.compose.runtime.currentComposer, 0, 3)
                }
            }
            error != null && comments.isEmpty() -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(220.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = error,
                        color = Color.White.copy(alpha = 0.82f),
                        style = MaterialTheme.typography.j
                    )
                }
            }
            comments.isEmpty() -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(220.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.plugin_comments_empty),
                        color = Color.White.copy(alpha = 0.72f),
                        style = MaterialTheme.typography.j
                    )
                }
            }
            else -> {
                LazyColumn(
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    contentPadding = PaddingValues(bottom = LayoutTokenDefaults.tokens.compactPadding),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(420.dp)
                ) {
                    // Items are keyed by comment id, which must be unique.
                    items(comments, key = { it.id }) { review ->
                        val rating10 = review.author.rating

                        GlassSurface(
                            shape = androidx.compose.foundation.shape.RoundedCornerShape(14.dp),
                            modifier = Modifier
                                .fillMaxWidth()
                        ) {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        horizontal = LayoutTokenDefaults.tokens.compactPadding,
                                        vertical = 10.dp
                                    ),
                                verticalArrangement = Arrangement.spacedBy(6.dp)
                            ) {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = review.author.name,
                                        color = Color.White,
                                        style = MaterialTheme.typography.j,
                                        modifier = Modifier
                                            .weight(1f)
                                            .padding(end = LayoutTokenDefaults.tokens.compactPadding),
                                        overflow = TextOverflow.Ellipsis
                                    )

                                    if (rating10 != null) {
                                        // The rating is clamped to 0 through 10 and shown with one
                                        // decimal in the default locale.
                                        val safeRating10 = rating10.coerceIn(0f, 10f)
                                        Row(
                                            verticalAlignment = Alignment.CenterVertically,
                                            horizontalArrangement = Arrangement.spacedBy(4.dp)
                                        ) {
                                            Text(
                                                text = String.format("%.1f", safeRating10),
                                                color = Color.White.copy(alpha = 0.92f),
                                                style = MaterialTheme.typography.j
                                            )
                                        }
                                    }
                                }

                                // A date-time string is shortened by turning 'T' into a space and
                                // keeping 16 characters, so the form YYYY-MM-DDTHH:MM:SS becomes
                                // YYYY-MM-DD HH:MM.
                                val createdLabel = review.createdAt
                                    ?.replace('T', ' ')
                                    ?.take(16)
                                    .orEmpty()
                                if (createdLabel.isNotBlank()) {
                                    Text(
                                        text = createdLabel,
                                        color = Color.White.copy(alpha = 0.62f),
                                        style = MaterialTheme.typography.j
                                    )
                                }

                                Text(
                                    text = review.content,
                                    color = Color.White.copy(alpha = 0.88f),
                                    style = MaterialTheme.typography.j
                                )
                            }
                        }
                    }

                    // The appended loader has a constant key of its own.
                    if (isAppendingPage) {
                        item(key = "comments-loading-more") {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(92.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                app.ui5.LoadingIndicator.show(null, 0L, androidx.compose.runtime.currentComposer, 0, 3)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * A button that stays focusable even when disabled; clicks are ignored while disabled and
 * onFocused runs whenever it gains focus.
 */
@Composable
fun FocusableButton(
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    focusRequester: FocusRequester?,
    onFocused: () -> Unit
) {
    // A null requester adds no focus requester modifier.
    val focusRequesterModifier = if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier
    val modifier = focusRequesterModifier
        .focusProperties { canFocus = true }
        .onFocusChanged { if (it.isFocused) onFocused() }

    // Enabled state is enforced in the click handler, not by the Button, so focus and styling stay
    // as for an enabled button.
    Button(
        onClick = { if (enabled) onClick() },
        modifier = modifier
    ) {
        FocusableButtonContent(selected)
    }
}

/**
 * Renders a poster row with an anchor for the first re-entry and a target id that takes focus when
 * it changes, plus an optional title drawn below the row at the end side.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun MetaPreviewList(
    items: List<MetaPreview>,
    listState: LazyListState,
    title: String?,
    indicatorSize: Float,
    leftFocusRequester: FocusRequester?,
    rightFocusRequester: FocusRequester?,
    rowFocusRequester: FocusRequester?,
    targetItemId: String?,
    rowIndex: Int,
    restoreFocusToAnchor: Boolean,
    anchorItemId: String?,
    onItemFocused: (MetaPreview) -> Unit,
    onNearEnd: () -> Unit,
    onItemLongPress: (MetaPreview) -> Unit,
    onItemClick: (MetaPreview) -> Unit,
    onItemMenu: (MetaPreview) -> Unit,
    onItemSelected: (MetaPreview) -> Boolean,
    focusedItemId: String?,
) {
    if (items.isEmpty()) return

    val ids = remember(items) { items.map { it.id } }
    // This key function reads items by index directly and is rebuilt on every composition.
    val lazyKeyAt: (Int) -> String = { index -> items[index].id }
    listState.rememberFocusedItemId(ids, lazyKeyAt, focusedItemId)

    val firstItemRequester = remember { FocusRequester() }
    val lastItemRequester = remember { FocusRequester() }
    val itemRequesters = remember { mutableMapOf<String, FocusRequester>() }
    // Anchor choice: no anchor means the first card; an anchor equal to the target uses
    // lastItemRequester; the first item's id uses the first card; any other id uses its map entry.
    val anchorRequester = remember(items, anchorItemId, targetItemId) {
        when {
            anchorItemId == null -> firstItemRequester
            anchorItemId == targetItemId -> lastItemRequester
            anchorItemId == items.firstOrNull()?.id -> firstItemRequester
            else -> itemRequesters.getOrPut(anchorItemId) { FocusRequester() }
        }
    }
    // Creates requesters for all current items, then removes entries whose ids are gone. Example:
    // items [a, b] with a map holding a, c end with a and b.
    LaunchedEffect(items) {
        items.forEachIndexed { _, item ->
            itemRequesters.getOrPut(item.id) { FocusRequester() }
        }
        // An explicit iterator is used so entries can be removed while walking the map.
        val iterator = itemRequesters.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (items.none { it.id == entry.key }) {
                iterator.remove()
            }
        }
    }

    // Track whether a target id is active; only non-blank ids move initial focus.
    val hasTargetId = !targetItemId.isNullOrBlank()
    val needsInitialFocus = remember(targetItemId) { mutableStateOf(hasTargetId) }
    val firstFocusable = remember(targetItemId) { mutableStateOf(false) }

    // Re-request initial focus when the target id changes.
    LaunchedEffect(targetItemId) {
        if (!targetItemId.isNullOrBlank()) {
            // Focus moves through lastItemRequester, the requester handed to LazyRowContent
            // together with targetItemId. Blank or null targets request nothing. requestFocus
            // throws while no card holds the requester yet; that failure is ignored.
            runCatching { lastItemRequester.requestFocus() }
        }
    }

    // When a target exists, the cards get a modifier built by CardStateFactory for this responder
    // object.
    val groupId = remember { TrailerRowBringIntoViewResponder() }
    val sceneLabel = if (hasTargetId) {
        CardStateFactory.modifierFor(groupId)
    } else {
        Modifier
    }
    // The style uses indicatorSize as its third value and compact padding as its fourth.
    val itemStyle = remember(indicatorSize) {
        PosterCardStyle(
            260.dp,
            146.dp,
            indicatorSize,
            LayoutTokenDefaults.tokens.compactPadding,
            1.02f
        )
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = LayoutTokenDefaults.tokens.rowVerticalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val rowModifier = Modifier
            .fillMaxWidth()
            .let { mod ->
                if (rowFocusRequester != null) mod.focusRequester(rowFocusRequester) else mod
            }
            .focusRestorer {
                // The anchor item takes focus on the first entry into the row; later entries use the last requester.
                if (restoreFocusToAnchor && needsInitialFocus.value) anchorRequester else lastItemRequester
            }
            .focusGroup()
        LazyRow(
            state = listState,
            modifier = rowModifier,
            contentPadding = PaddingValues(
                horizontal = LayoutTokenDefaults.tokens.rowHorizontalPadding,
                vertical = 6.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.itemSpacing)
        ) {
            LazyRowContent(
                items,
                targetItemId,
                lastItemRequester,
                firstItemRequester,
                sceneLabel,
                hasTargetId,
                firstFocusable as MutableState<Int>,
                itemRequesters,
                onItemSelected,
                onItemClick as (Any?) -> Unit,
                itemStyle,
                leftFocusRequester,
                rightFocusRequester,
                onItemMenu as (Any?) -> Unit,
                onItemFocused as (Any?) -> Unit,
                onItemLongPress as (Any?) -> Unit,
                needsInitialFocus as h1.k1_2<Any?>,
                onNearEnd as () -> Boolean,
                0
            ).invoke(this)
        }

        // A null or blank title draws nothing; otherwise it sits below the row, aligned to the
        // end.
        if (title != null && !title.isBlank()) {
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(
                        top = LayoutTokenDefaults.tokens.compactPadding,
                        end = 10.dp,
                        bottom = LayoutTokenDefaults.tokens.compactPadding
                    ),
                color = LocalPalette.current.labelText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.l_2
            )
        }
    }
}

// Video thumbnail card with an artwork placeholder and a watched-state badge
@Composable
internal fun VideoThumbnailCard(
    video: Video,
    isWatched: Boolean,
    shuffleHidden: Boolean,
) {
    val context = LocalContext.current
    // No image is requested when the thumbnail is blank or shuffleHidden is set; otherwise a sharp
    // 960 by 540 request is built.
    val imageModel = remember(context, video.thumbnail, shuffleHidden) {
        video.thumbnail
            ?.takeIf { it.isNotBlank() && !shuffleHidden }
            ?.let {
                buildImageRequest(context, it, 960, 540, false)
            }
    }

    // The card keeps a 16:9 ratio at full width with rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f)
            .clip(RoundedCornerShape(16.dp))
            .background(LocalAppColors.current.surface),
        contentAlignment = Alignment.Center,
    ) {
        // The icon column is drawn first, so a loaded image covers it and it shows only while no
        // image is drawn.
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
        // The image is cropped to fill the card above the placeholder.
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
    // An empty trailer list renders nothing.
    if (trailers.isEmpty()) return

    val trailerLabel = stringResource(R.string.detail_tab_trailer)
    // Trailers without a non-blank video id are skipped, and each remaining trailer becomes a
    // landscape preview keyed by that id.
    val popupPreviews = remember(trailers, trailerLabel) {
        trailers.mapNotNull { trailer ->
            val ytId = trailer.ytId?.trim().orEmpty()
            if (ytId.isBlank()) return@mapNotNull null

            // Title fallback order: name, then type, then the localized trailer label.
            val title = trailer.name?.takeIf { it.isNotBlank() }
                ?: trailer.type?.takeIf { it.isNotBlank() }
                ?: trailerLabel
            // Example: type "Trailer" and language "en" give "Trailer • EN"; no parts give an
            // empty string, stored as null.
            val subtitle = listOfNotNull(
                trailer.type?.takeIf { it.isNotBlank() },
                trailer.lang?.takeIf { it.isNotBlank() }?.uppercase(),
            ).joinToString(" • ")

            // The poster is a thumbnail URL built from the video id.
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
    // If every trailer was skipped, nothing renders.
    if (popupPreviews.isEmpty()) return

    // Keys are video ids, so two trailers with the same id would collide as LazyRow keys.
    val stableItemKeys = remember(popupPreviews) { popupPreviews.map { it.preview.id } }

    // Maps a list index to the stable key of its trailer.
    val itemKeyFor = remember(popupPreviews) {
        { index: Int -> popupPreviews[index].preview.id }
    }
    // Scroll memory is scoped by focusContext.
    listState.rememberFocusedItemId(stableItemKeys, itemKeyFor, focusContext)

    val firstItemFocusRequester = remember { FocusRequester() }
    val restoreFocusRequester = remember { FocusRequester() }
    val itemFocusRequesters = remember { mutableMapOf<String, FocusRequester>() }

    // Requester that receives focus when focus re-enters the row.
    val lastFocusedRequester = remember(lastFocusedItemId, popupPreviews, restoreItemId) {
        // Same pattern as the other rows: no last id means the first card, the restore id uses the
        // restore requester, the first id uses the first card, others their map entry.
        when {
            lastFocusedItemId == null -> firstItemFocusRequester
            lastFocusedItemId == restoreItemId -> restoreFocusRequester
            lastFocusedItemId == popupPreviews.firstOrNull()?.preview?.id -> firstItemFocusRequester
            else -> itemFocusRequesters.getOrPut(lastFocusedItemId) { FocusRequester() }
        }
    }
    // Entries for ids no longer shown are removed from the map.
    LaunchedEffect(popupPreviews) {
        val ids = popupPreviews.mapTo(HashSet()) { it.preview.id }
        itemFocusRequesters.keys.retainAll(ids)
    }

    // A restore needs both a non-blank id and a positive token; token 0 means no restore.
    val shouldRestore = !restoreItemId.isNullOrBlank() && restoreFocusToken > 0
    val pendingRestore = remember(restoreFocusToken, restoreItemId) { mutableStateOf(shouldRestore) }
    val restoreHandled = remember(restoreItemId, restoreFocusToken) { mutableStateOf(false) }
    // A new token value reruns the attempt even for the same id.
    LaunchedEffect(restoreFocusToken, restoreItemId, popupPreviews) {
        if (restoreFocusToken <= 0 || restoreItemId.isNullOrBlank()) return@LaunchedEffect
        // An id not among the previews is ignored.
        if (popupPreviews.none { it.preview.id == restoreItemId }) return@LaunchedEffect
        runCatching { restoreFocusRequester.requestFocus() }
    }

    // The responder is attached to every card only while a restore is requested.
    val bringIntoViewResponder = remember { TrailerRowBringIntoViewResponder() }
    val bringIntoViewModifier = if (shouldRestore) {
        Modifier.bringIntoViewResponder(bringIntoViewResponder)
    } else {
        Modifier
    }
    val cardStyle = remember(cardCornerRadius) {
        PosterCardStyle(260.dp, 146.dp, cardCornerRadius, LayoutTokenDefaults.tokens.focusBorderWidth, 1.02f)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = LayoutTokenDefaults.tokens.sectionSpacing, bottom = LayoutTokenDefaults.tokens.sectionSpacing),
    ) {
        // The lambda reads pendingRestore at call time, so the restore card wins until it has been
        // focused once.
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
            contentPadding = PaddingValues(horizontal = LayoutTokenDefaults.tokens.contentPaddingHorizontal, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.itemSpacing),
        ) {
            itemsIndexed(
                items = popupPreviews,
                key = { _, item -> item.preview.id },
            ) { index, item ->
                val itemId = item.preview.id
                // The restore card holds restoreFocusRequester even at index 0; otherwise the
                // first card holds the first-item requester.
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
                            upFocusRequester?.let { up = it }
                            downFocusRequester?.let { down = it }
                        }
                        .onFocusChanged { focusState ->
                            if (!focusState.isFocused) return@onFocusChanged
                            // The restore ends the first time its card is focused, and
                            // onFocusRestored runs once per token and id.
                            if (shouldRestore && pendingRestore.value && itemId == restoreItemId) {
                                pendingRestore.value = false
                                if (!restoreHandled.value) {
                                    restoreHandled.value = true
                                    onFocusRestored(itemId)
                                }
                            }
                            // These callbacks run on every card focus, restored or not.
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
    // Returns the episode offset positions from current, matched by id. Example: [a, b, c] with
    // current b gives a for -1 and null for +2.
    val idx = episodes.indexOfFirst { it.id == current.id }
    if (idx < 0) return null
    // An offset past either end yields null rather than throwing.
    return episodes.getOrNull(idx + offset)
}

/**
 * Joins prefix, index, name and logo with '-'; a missing logo leaves the key ending in '-'.
 */
fun companyKey(prefix: String, index: Int, company: MetaCompany): String {
    return "$prefix-$index-${company.name}-${company.logo.orEmpty()}"
}

/**
 * Without blur the result is the clamped input size; with blur the width is quartered and the
 * height follows the aspect ratio.
 */
private fun computeImageSize(width: Int, height: Int, useBlurPlaceholder: Boolean): Pair<Int, Int> {
    // Clamp to at least 1 so the division below never divides by zero
    val safeW = width.coerceAtLeast(1)
    val safeH = height.coerceAtLeast(1)
    if (!useBlurPlaceholder) return safeW to safeH
    // The quarter width is capped at 480 and kept at least 1; 800 wide gives 200, 1920 wide gives
    // 480, 2 wide gives 1.
    val targetW = (safeW / 4).coerceIn(1, 480)
    // The product is taken as a Long so very large sizes do not overflow; 1920 by 1080 gives 270
    // and 2 by 1 gives 1.
    val targetH = ((safeH * targetW.toLong()) / safeW).toInt().coerceAtLeast(1)
    return targetW to targetH
}

/**
 * Example: url "u", 480 by 270 with blur gives "u_480x270_blurtrue".
 */
fun buildImageCacheKey(
    url: String,
    width: Int,
    height: Int,
    useBlurPlaceholder: Boolean,
): String = "${url}_${width}x${height}_blur$useBlurPlaceholder"
