/*
 * Suspend helpers for watched-state toggling, resume refresh, sync target choice, auto-next,
 * catalog paging and batch enrichment. Several update a shared uiState flow in compare-and-set
 * retry loops, so concurrent edits are not lost. Resume refresh reads progress from the player or
 * the repository, then either takes a deferred path or seeks a ready player. Batch enrichment
 * gives each preview its own IO coroutine, with all of them sharing one semaphore.
 */
package app.home

import android.content.Context

import app.layout.CatalogRowHolder
import app.mediaserver.ServerItemRef
import app.mediaserver.ServerWatchMark
import app.mediaserver.WatchedSyncer
import app.player.PlayerViewModel
import app.player.MetaPreviewEnricher
import app.player.PlayerUtils
import app.player.PlaybackCommand
import app.player.HomeSeriesActions
import app.search.SearchViewModel
import app.home3.CatalogDetailViewModel
import app.home3.CatalogPaginationCollector
import app.stream.ui.AutoNextController
import app.stream.ui.PlaybackAction
import app.stream.ui.StreamPlaybackInfo
import app.state.ComposeRuntime
import app.sync.SyncTarget
import app.ui.ContinueWatchingSync
import tmdb.PrivaViaService

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.TmdbSettings
import com.sysalin.tv.domain.model.WatchProgress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.sync.Semaphore

/**
 * isWatched picks the server call: true unmarks and false marks. If the call throws, the flag for
 * key is written back to isWatched. Whether it succeeds or fails, key is then removed from
 * pendingWatchedKeys.
 */
internal suspend fun HomeViewModel.toggleSeriesWatched(
    preview: MetaPreview,
    key: String,
    isWatched: Boolean
) {
    val state = uiState
    try {
        if (isWatched) {
            unmarkSeriesWatched(preview)
        } else {
            markSeriesWatched(preview)
        }
    } catch (e: Throwable) {
        androidx.media3.extractor.mkv.b_2.y("Failed to toggle series watched for ", preview.id, ": ", e.message, "HomeViewModel")
        // Restore the previous watched state for this series
        while (true) {
            val current = state.value
            // On a lost race with another writer, the loop rereads the state and reapplies the
            // entry.
            if (state.compareAndSet(current, current.copy(watchedStatus = current.watchedStatus + (key to isWatched))))
                break
        }
    }
    // Reached after both success and failure, so key does not stay pending.
    while (true) {
        val current = state.value
        if (state.compareAndSet(
                current,
                current.copy(pendingWatchedKeys = current.pendingWatchedKeys - key)
            )
        ) {
            break
        }
    }
}

/**
 * Returns null when the server accepted the played state for [item], otherwise [mark].
 */
internal suspend fun WatchedSyncer.syncMarkUnlessPlayed(
    mark: ServerWatchMark,
    item: ServerItemRef,
    played: Boolean
): ServerWatchMark? {
    return if (this.setPlayed(item, played)) null else mark
}

internal suspend fun PlayerViewModel.refreshResumeProgress(
    contentId: String?,
    season: Int?,
    episode: Int?,
    fromPlayer: Boolean
) {
    // Cleared first so that the early returns below leave no stale resume value.
    lastProgress = null
    val retries = retryCount
    val progress: WatchProgress? = if (fromPlayer) {
        PlayerUtils.currentProgress(this)
    } else {
        if (season == null || episode == null) {
            // Without both a season and an episode, progress for the whole title is read.
            // contentId must be non-null here, or !! throws NullPointerException.
            progressRepository.observeProgress(retries, contentId!!).firstOrNull()
        } else {
            progressRepository.observeEpisodeProgress(contentId!!, season, episode, retries).firstOrNull()
        }
    }

    val lastProgressValue = PlaybackCommand.resolveResumeProgress(this, progress)
    if (lastProgressValue == null || !lastProgressValue.isInProgress()) {
        return
    }

    lastProgress = lastProgressValue

    // On the deferred path there is no seek now. The pending seek position is cleared and the
    // resume is passed on with continueItem, if one is set.
    if (HomeSeriesActions.isResumeDeferred(this)) {
        val state = uiState
        while (true) {
            val current = state.value
            if (state.compareAndSet(
                    current,
                    current.copy(
                        pendingSeekPositionMs = null
                    )
                )
            ) {
                break
            }
        }
        continueItem?.let { item ->
            HomeSeriesActions.applyDeferredResume(this, item)
        }
        return
    }

    val currentPlayer = player
    if (currentPlayer == null) {
        return
    }
    // Only seek once the player is ready
    if (!(currentPlayer.playbackState == 3)) {
        return
    }
    PlayerUtils.seekToResumePosition(this, currentPlayer)
}

internal suspend fun selectTarget(
    function: Function1<*, *>?,
    first: SyncTarget?,
    second: SyncTarget?,
    third: SyncTarget?,
    preferSecond: Boolean
) {
    ContinueWatchingSync.syncTarget(
        2,
        when {
            // With function null, preferSecond true syncs second and false syncs third. Any
            // non-null function selects first, whatever preferSecond is.
            function == null -> if (preferSecond) second else third
            else -> first
        }
    )
}

internal suspend fun AutoNextController.runAutoNextDelayed(
    info: StreamPlaybackInfo,
    streamId: String,
    context: Context,
    enabled: Boolean,
    onDone: () -> Unit
) {
    launchExternal(info, streamId, enabled, context)
    // The action goes back to Idle, and onDone runs, only after the launch call returns and a
    // further second has passed.
    delay(1000L)
    setPlaybackAction(PlaybackAction.Idle)
    onDone()
}

internal suspend fun CatalogRowHolder.collectCatalogRow(
    row: CatalogRow,
    detailViewModel: CatalogDetailViewModel?,
    searchViewModel: SearchViewModel?,
    homeViewModel: HomeViewModel?,
    enabled: Boolean
) {
    // Repeated equal values are dropped, so the pagination collector reacts only to changes. This
    // call suspends for as long as the observed flow keeps emitting.
    ComposeRuntime.observe(AmbientPreferenceKeys(this, 1)).distinctUntilChanged().collect(
        CatalogPaginationCollector(
            row,
            detailViewModel,
            enabled,
            searchViewModel,
            homeViewModel
        )
    )
}

internal suspend fun CoroutineScope.fetchExternalMetaBatch(
    list: List<MetaPreview>,
    listService: PrivaViaService,
    settings: TmdbSettings,
    enabled: Boolean
): List<MetaPreview> {
    // At most four items are enriched at the same time
    val semaphore = Semaphore(permits = 4)
    // An empty list yields an empty result.
    val deferred = list.map { metaPreview ->
        async(
            Dispatchers.IO,
            block = MetaPreviewEnricher(
                semaphore,
                listService,
                metaPreview,
                settings,
                enabled,
                null
            )
        )
    }
    // awaitAll keeps input order, so result i belongs to list[i]. If any enrichment fails, it
    // throws instead of returning a partial list.
    return deferred.awaitAll()
}
