/*
 * Loads data for the details and player screens from several sources, often starting requests in
 * parallel. Collection loading reads the TMDB settings, the fetched collection and stored display
 * settings, then writes one result into uiState. collectStreams is meant to be called once per
 * stream source, all sharing one channel, one failure list and one counter. The counter lets
 * whichever call finishes last close the channel, so total must equal the number of calls.
 */
package app.ui

import android.util.Log
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.TmdbSettings
import app.data.AddonCatalogSource
import app.data.AddonRepository
import app.data.DetailsViewModel
import app.data.StreamAttemptFailure
import app.data.AttemptKind as StreamErrorKind
import app.mediaserver.LibraryKind
import app.mediaserver.LibraryRequest
import app.mediaserver.ServerLibrary
import app.mediaserver.StreamSourceResult as StreamResult
import app.mediaserver.getFailureMessageRes
import mediabrowser.AuthorizedApiBase as MediaServerSource
import app.player.PlayerViewModel
import app.privavia.toFailureStatus
import release.ReleaseDateFilter
import app.util.applyPatternToPreviews
import app.util.ScreenFilters
import app.catalog.CatalogKind
import app.coroutines2.searchCatalog
import app.coroutines2.searchTraktRows
import tmdb.TmdbMetadataService
import tmdb.TmdbMovieCollection
import java.time.LocalDate
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

internal suspend fun MetaDetailsViewModel.loadCollection(
    current: TmdbSettings,
    tmdbId: Int,
    fallbackName: String?,
) {
    // When TMDB or collections are switched off, both collection fields are cleared rather than
    // left unchanged.
    if (!current.enabled || !current.useCollections) {
        uiState.update { it.copy(collection = emptyList(), collectionName = null) }
        return
    }
    // A failed fetch is logged and replaced by an empty, unnamed collection, so the list ends up
    // empty and the name falls back to fallbackName.
    val collection = runCatching {
        val service = tmdbMetadataService
        withContext(service.ioDispatcher) { service.fetchCollection(tmdbId, current.language) }
    }.getOrElse { error ->
        Log.w("MetaDetailsViewModel", "Failed to load collection $tmdbId: ${error.message}")
        TmdbMovieCollection(name = null, items = emptyList())
    }
    val ds = cardDepthStore
    val config = ds.posterPattern.first()
    val watched = ds.screenFilters.first()
    // Unreleased items are dropped only when the hide setting is on, judged against today's date.
    val filtered = when {
        !ds.hideUnreleasedContent.first() -> collection.items
        else -> {
            val today = LocalDate.now()
            collection.items.filter { !ReleaseDateFilter.isUnreleased(it, today) }
        }
    }
    val patterned = filtered.applyPatternToPreviews(ScreenFilters.filterByScreen(config, CatalogKind.DETAILS, watched))
    // The fetched collection name wins; fallbackName is used only when that name is null.
    uiState.update { it.copy(collection = patterned, collectionName = collection.name ?: fallbackName) }
}

private suspend fun PlayerViewModel.refreshPlayerStreams(
    videoId: String,
    planEntityId: Int,
    contentType: String,
    planSeasonIndex: Int?,
    planEpisodeIndex: Int?,
) {
    // A search that takes longer than 15 seconds yields null, which becomes an empty list, so
    // setPendingList is still called.
    val list = withTimeoutOrNull(15_000) {
        searchTraktRows(
            this@refreshPlayerStreams,
            videoId,
            planEntityId,
            contentType,
            planSeasonIndex,
            planEpisodeIndex,
        )
    }.orEmpty()
    setPendingList(list)
}

private suspend fun MediaServerSource.fetchAllServers(
    servers: List<ServerLibrary>,
    library: LibraryRequest,
    target: LibraryKind,
    userId: String,
    limit: Int,
) = coroutineScope {
    // Each server is searched in its own coroutine at the same time. If any search fails, the
    // others are cancelled and the error is thrown. The results are joined in the order of
    // servers.
    servers
        .map { s -> async { searchCatalog(this@fetchAllServers, library, s, target, userId, limit) } }
        .awaitAll()
        .flatten()
}

internal suspend fun AddonRepository.collectStreams(
    source: StreamResult,
    channel: Channel<AddonStreams>,
    failures: MutableList<StreamAttemptFailure>,
    completed: AtomicInteger,
    total: Int,
) {
    // With total = 3, the third call to finish raises completed to 3 and closes the channel,
    // whether it succeeded or failed.
    try {
        val refs = source.streams()
        // An empty stream list is not sent; it is recorded as a MISSING failure instead.
        if (refs.isNotEmpty()) channel.send(AddonStreams(source.serverName, null, refs))
        else failures += StreamAttemptFailure(source.serverName, StreamErrorKind.MISSING,
            context.getString(R.string.stream_error_detail_no_streams_for_id))
    } catch (e: Exception) {
        // Cancellation is rethrown so it stops the coroutine instead of being recorded as a
        // request failure.
        if (e is CancellationException) throw e
        failures += StreamAttemptFailure(
            source.serverName,
            StreamErrorKind.REQUEST_FAILED,
            context.getString(e.toFailureStatus().getFailureMessageRes()),
        )
    } finally {
        // The last finished source closes the channel.
        if (completed.incrementAndGet() >= total) channel.close()
    }
}

private suspend fun AddonCatalogSource.fetchSeriesWithPermit(
    semaphore: Semaphore,
    id: String,
) {
    try {
        // withPermit limits how many fetches run at once and gives the permit back even when
        // fetchItems throws.
        semaphore.withPermit { fetchItems(id, "series") }
    } catch (e: Exception) {
        // Errors are ignored.
    }
}

/**
 * Lists are always requested for the "me" user, and blank sort values are sent as null.
 */
internal suspend fun DetailsViewModel.fetchUserListItems(
    authorization: String,
    listId: String,
    type: String,
    page: Int,
    sortBy: String?,
    sortOrder: String?,
) = traktApi.getUserListItems(
    authorization,
    "me",
    listId,
    type,
    page = page,
    sortBy = sortBy?.takeIf { it.isNotBlank() },
    sortOrder = sortOrder?.takeIf { it.isNotBlank() },
)

private suspend fun TmdbMetadataService.fetchSeriesAndEpisodes(
    tmdbId: Int,
    language: String?,
) = coroutineScope {
    // Both requests start together; if one fails, the other is cancelled. The result pairs the
    // series with the episodes.
    val seriesDeferred = async { fetchSeries(tmdbId, language) }
    val episodesDeferred = async { fetchEpisodes(tmdbId, language) }
    seriesDeferred.await() to episodesDeferred.await()
}
