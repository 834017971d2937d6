/*
 * Library-membership and watched-state actions for the home view model. Membership answers update
 * `libraryStatus` in the UI state from the entry held in `pendingLibraryEntry`, which is then
 * cleared. Marking or unmarking a series watched first fetches its episode list, then pushes or
 * removes per-episode progress, and then updates the shared watched-series set. Toggling a library
 * entry turns a preview into a `LibraryEntryInput` and runs in the view-model scope, with
 * `pendingLibraryKeys` guarding against a second toggle of the same item while one is running.
 */
package app.home

import androidx.lifecycle.viewModelScope
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.ListMembershipChanges
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import content.parseContentIds
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import util.libraryItemKey

/**
 * Records the user's answer from the membership dialog: the pending entry counts as tracked when
 * any list is selected, and the pending dialog state is cleared.
 */
internal fun HomeViewModel.setLibraryMembership(changes: ListMembershipChanges) {
    // The entry is read before the pending fields are cleared on the next lines, so the status
    // update below can still use it.
    val entry = pendingLibraryEntry
    // For example, {A=false, B=true} gives true, and an empty map gives false.
    val inTracked = changes.desiredMembership.values.any { it }
    pendingLibraryEntry = null
    pendingMembershipChanges = null

    // With no pending entry, `libraryStatus` is left as it was, but `libraryListTabs` is still
    // emptied.
    _uiState.update { state ->
        state.copy(
            libraryStatus =
                entry?.let { state.libraryStatus + (libraryItemKey(it.itemId, it.itemType) to inTracked) }
                    ?: state.libraryStatus,
            libraryListTabs = emptyList(),
        )
    }
}

internal suspend fun HomeViewModel.markSeriesWatched(preview: MetaPreview) {
    val videos = fetchSeriesVideos(preview)
    // `error` throws IllegalStateException, so a series with no episodes propagates to the caller
    // and nothing is pushed.
    if (videos.isEmpty()) error("No episodes found for ${preview.id}")

    // Every episode is written as fully watched: position 1 of duration 1 at 100 percent.
    watchProgressRepository.pushProgress(
        videos.map { video ->
            WatchProgress(
                contentId = preview.id,
                contentType = preview.apiType,
                name = preview.name,
                poster = preview.poster,
                backdrop = preview.backdropUrl,
                logo = preview.logo,
                videoId = video.id,
                season = video.season,
                episode = video.episode,
                episodeTitle = video.title,
                position = 1L,
                duration = 1L,
                lastWatched = System.currentTimeMillis(),
                progressPercent = 100f,
            )
        },
    )
    // The series id is added to the watched set only after the progress push returns without
    // throwing.
    watchedSeriesStateHolder.setWatchedSeriesIds(
        watchedSeriesStateHolder.watchedSeriesIds.value + preview.id,
        setOf(preview.id),
    )
}

/**
 * Reverses [markSeriesWatched]: removes every episode the addons report for the series. With no
 * episodes found, the series' progress is removed instead and the watched-series set is left as is.
 */
internal suspend fun HomeViewModel.unmarkSeriesWatched(preview: MetaPreview) {
    val videos = fetchSeriesVideos(preview)
    if (videos.isEmpty()) {
        watchProgressRepository.removeSeries(preview.id, preview.imdbId)
        return
    }
    // Every fetched video must have a season and an episode. A null one throws
    // NullPointerException here, before any episode is removed and before the watched set changes.
    watchProgressRepository.removeEpisodes(
        contentId = preview.id,
        imdbId = preview.imdbId,
        episodes = videos.map { video -> Triple(video.season!!, video.episode!!, video.id) },
    )
    watchedSeriesStateHolder.setWatchedSeriesIds(
        watchedSeriesStateHolder.watchedSeriesIds.value - preview.id,
        setOf(preview.id),
    )
}

/**
 * The flow is collected to completion and only the last emitted list is kept, so this suspends
 * until `metaRepository.fetch` finishes. If nothing is emitted, the result is empty.
 */
internal suspend fun HomeViewModel.fetchSeriesVideos(preview: MetaPreview): List<Video> {
    // "tv" previews are fetched with the "series" meta type.
    val metaType = if (preview.apiType.equals("tv", ignoreCase = true)) "series" else preview.apiType
    var videos: List<Video> = emptyList()
    metaRepository.fetch(type = metaType, id = preview.id).collect { videos = it }
    return videos
}

internal fun MetaPreview.toLibraryEntry(displayListName: String?): LibraryEntryInput {
    // Takes the first run of four digits in `releaseInfo`. For example, "2019–2022" gives 2019,
    // and a null or digit-free `releaseInfo` gives a null year.
    val parsedYear =
        Regex("(\\d{4})")
            .find(releaseInfo.orEmpty())
            ?.groupValues
            ?.getOrNull(1)
            ?.toIntOrNull()
    // The external ids all come from parsing `id`, not from any other field of the preview.
    val externalIds = parseContentIds(id)
    return LibraryEntryInput(
        itemId = id,
        itemType = apiType,
        title = name,
        year = parsedYear,
        imdbId = externalIds.imdb,
        tmdbId = externalIds.tmdb,
        traktId = externalIds.trakt,
        kitsuId = externalIds.kitsu,
        poster = poster,
        posterShape = posterShape,
        background = background,
        logo = logo,
        description = description,
        releaseInfo = releaseInfo,
        imdbRating = imdbRating,
        genres = genres,
        displayListName = displayListName,
    )
}

internal fun HomeViewModel.markPending(item: MetaPreview, displayListName: String?) {
    val lookupKey = libraryItemKey(item.id, item.apiType)
    // A second tap on an item whose toggle is still running is ignored.
    if (lookupKey in _uiState.value.pendingLibraryKeys) return
    _uiState.update { it.copy(pendingLibraryKeys = it.pendingLibraryKeys + lookupKey) }
    // The key is added before the launch and removed in `finally`, so it clears whether the toggle
    // succeeds, throws or is cancelled.
    viewModelScope.launch {
        try {
            libraryRepository.toggleLibraryEntry(item.toLibraryEntry(displayListName))
        } finally {
            _uiState.update { state -> state.copy(pendingLibraryKeys = state.pendingLibraryKeys - lookupKey) }
        }
    }
}

/** The poster list picker's confirmed removal (FunctionRefDispatcher 0): the title leaves [removals] and keeps the rest of the change. */
internal fun HomeViewModel.applyPosterListRemoval(entry: LibraryEntryInput, changes: ListMembershipChanges, removals: List<String>) {
    // On map `+`, the right side wins, so removals override earlier answers. For example, {A=true,
    // B=true} plus removals [B] gives {A=true, B=false}, which still counts as tracked because A
    // is true.
    setLibraryMembership(ListMembershipChanges(entry, changes.desiredMembership + removals.associateWith { false }))
    _uiState.update { it.copy(pendingRemovalLists = emptyList()) }
}

/** The class that the poster list picker's confirm and cancel references name (FunctionRefDispatcher 0, 1 run them). */
object PosterListPickerActions
