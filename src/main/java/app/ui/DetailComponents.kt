package app.ui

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

fun buildImageRequest(
    context: Context,
    url: String,
    widthPx: Int,
    heightPx: Int,
    includeBlurPlaceholder: Boolean
): ImageRequest {
    val (targetWidthPx, targetHeightPx) = computeImageSize(widthPx, heightPx, includeBlurPlaceholder)
    // The memory key includes size and blur flag so sharp and blurred variants at different sizes
    // never share an entry, while the disk key is the bare url so all variants reuse one download.
    val cacheKey = buildImageCacheKey(url, targetWidthPx, targetHeightPx, includeBlurPlaceholder)
    return ImageRequest.Builder(context)
        .data(url)
        .memoryCacheKey(cacheKey)
        .diskCacheKey(url)
        .allowHardware(true)
        .size(targetWidthPx, targetHeightPx)
        .apply {
            if (includeBlurPlaceholder) {
                transformations(BlurTransformation())
            }
        }
        .build()
}

// Replaces the size segment that follows "/t/p/" with "w1280".
fun toLargeImageUrl(url: String?): String? {
    val trimmed = url?.takeIf { it.isNotBlank() } ?: return null
    val marker = "/t/p/"
    val markerIndex = trimmed.indexOf(marker, ignoreCase = true).takeIf { it >= 0 } ?: return trimmed
    val segmentStart = markerIndex + marker.length
    // A missing slash or an empty segment, as in "/t/p//x.jpg", leaves the url unchanged;
    // ".../t/p/w500/x.jpg" becomes ".../t/p/w1280/x.jpg".
    val slashIndex = trimmed.indexOf('/', startIndex = segmentStart).takeIf { it > segmentStart } ?: return trimmed
    val currentSize = trimmed.substring(segmentStart, slashIndex)
    if (currentSize.equals("w1280", ignoreCase = true)) return trimmed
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
    var savedId: String? by rememberSaveable(initialId) { mutableStateOf<String?>(null) }
    val lastInitial = rememberSaveable { mutableStateOf(initialId) }
    var lastScrolledIds: List<String>? by remember { mutableStateOf<List<String>?>(null) }
    var hasProcessedInitialScroll by remember { mutableStateOf(false) }
    // A new initial id starts tracking over.
    if (lastInitial.value != initialId) {
        lastInitial.value = initialId
        savedId = null
        lastScrolledIds = null
        hasProcessedInitialScroll = false
    }

    // The long-lived effect reads these holders so it sees the latest list and key lookup without
    // restarting.
    val currentIds = rememberUpdatedState(itemIds)
    val currentLazyKeyAt = rememberUpdatedState(lazyKeyAt)
    LaunchedEffect(this) {
        snapshotFlow { firstVisibleItemIndex }
            .collect { index ->
                val key = currentLazyKeyAt.value(index) as? String
                // Keys that are not strings or not in the current list are ignored.
                if (key != null && key in currentIds.value) {
                    savedId = key
                }
            }
    }

    if (itemIds.isNotEmpty()) {
        val currentFirstVisible = firstVisibleItemIndex

        // Restores at most once per distinct list, compared by equality, so recomposition alone
        // never scrolls again.
        val hasNewData = !hasProcessedInitialScroll ||
            (lastScrolledIds != itemIds)

        if (hasNewData) {
            if (!hasProcessedInitialScroll && savedId != null) {
                val idx = itemIds.indexOf(savedId)
                if (idx >= 0 && idx != currentFirstVisible) {
                    requestScrollToItem(idx)
                } else if (idx < 0) {
                    // The saved id is gone from the new list, so it is dropped rather than kept
                    // pending.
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

            hasProcessedInitialScroll = true
            lastScrolledIds = itemIds
        }
    }
    return savedId?.takeIf { it in itemIds }
}

fun buildCacheKey(index: Int, id: String, name: String) =
    ("$id|$name|$index")

fun selectVideoToPlay(
    meta: Meta,
    nextToWatch: NextToWatch?,
    episodesForSeason: List<Video>
): Video? {
    // A series with no videos still continues, since resume progress can stand in for a video.
    if (meta.type != ContentType.SERIES && meta.videos.isEmpty()) return null
    val nextAiredVideoId = nextToWatch?.nextVideoId
    if (nextAiredVideoId != null) {
        meta.videos.firstOrNull { it.id == nextAiredVideoId }?.let { return it }
    }
    // Resume progress becomes a video even when its id is absent from the meta's videos.
    nextToWatch?.takeIf { it.isResume }?.watchProgress?.let { progress ->
        return Video(
            id = progress.videoId,
            title = progress.episodeTitle.orEmpty(),
            season = progress.season,
            episode = progress.episode
        )
    }
    if (nextToWatch?.nextSeason != null && nextToWatch.nextEpisode != null) {
        meta.videos.firstOrNull {
            it.season == nextToWatch.nextSeason && it.episode == nextToWatch.nextEpisode
        }?.let { return it }
    }
    return meta.videos.firstOrNull {
        // A null availability counts as available.
        it.id == meta.behaviorHints?.defaultVideoId && it.available != false
    } ?: episodesForSeason.firstOrNull()
}

fun selectResumeProgress(
    currentProgress: WatchProgress?,
    progressEntries: Collection<WatchProgress>,
    isResumable: (WatchProgress) -> Boolean
): WatchProgress? {
    val latestResumable = progressEntries
        .filter(isResumable)
        .maxWithOrNull(compareBy(WatchProgress::lastWatched))
    return when {
        latestResumable == null -> currentProgress
        currentProgress == null -> latestResumable
        !isResumable(currentProgress) -> latestResumable
        // On a tie, the newest resumable entry wins over the current one.
        latestResumable.lastWatched >= currentProgress.lastWatched -> latestResumable
        else -> currentProgress
    }
}

fun formatEpisodeCode(video: Video): String {
    // A null becomes 0; season 1 episode 5 gives "S01E05", and three digits are not cut.
    val s = (video.season ?: 0).toString().padStart(2, '0')
    val e = (video.episode ?: 0).toString().padStart(2, '0')
    return "S${s}E${e}"
}
