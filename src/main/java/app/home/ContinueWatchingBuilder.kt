package app.home

import com.sysalin.tv.data.local.ShuffleProfile
import com.sysalin.tv.domain.model.ShuffleSurface
import com.sysalin.tv.domain.model.WatchProgress
import entrykey.entryKeyOf
import ordering.sortContinueWatching

/**
 * Rebuilds the Continue Watching lists with episode shuffle applied: finished shows get a
 * shuffled next-up pick, and only the most recent in-progress entry per shuffled show is kept.
 */
internal class ContinueWatchingBuilder(private val repository: HomeCatalogResources) {
    /**
     * Returns the state unchanged unless shuffle is configured. Otherwise it merges the existing
     * visible and hidden rows with finished shows, applies shuffle per show, then dedupes, sorts
     * and splits the result back into visible and hidden lists.
     */
    fun build(
        state: HomeUiState,
        profile: ShuffleProfile,
        watched: Map<String, Set<String>>,
        shuffleSeedSource: ShuffleSeedSource,
        progressList: List<WatchProgress>,
    ): HomeUiState {
        // Progress entries whose content ContentLookup cannot find are dropped. A blank name falls
        // back to the catalog name, and season and episode default to 1, while seedSeason and
        // seedEpisode keep the raw possibly-null values.
        val entries = progressList.mapNotNull { p ->
            val candidate = ContentLookup.findTypeEntry(repository, p.contentType, p.contentId) ?: return@mapNotNull null
            NextUp(MetaItem(contentId = p.contentId, contentType = p.contentType, name = p.name.ifBlank { candidate.name }, poster = p.poster ?: candidate.poster, backdrop = p.backdrop ?: candidate.background, logo = p.logo ?: candidate.logo, videoId = p.videoId, season = p.season ?: 1, episode = p.episode ?: 1, lastWatched = p.lastWatched, sortTimestamp = p.lastWatched, seedSeason = p.season, seedEpisode = p.episode), false, null, null)
        }
        val shuffle = repository.episodeShuffle
        val nowMs = shuffleSeedSource.seedValue
        val sortMode = repository.sortMode
        val videosFor = repository::getVideos
        // Shuffle counts as configured only when the profile is enabled and at least one per-show
        // setting is enabled.
        val shuffleConfigured = profile.enabled && profile.settingsByKey.values.any { it.enabled }
        if (!shuffleConfigured) return state
        val existing = state.continueWatchingItems + state.hiddenContinueWatchingItems
        // Finished shows with shuffle enabled that are not already on the row
        val pool = entries.filter { entry ->
            profile.settingsFor(entry.info.contentId, entry.info.contentType).enabled &&
                existing.none { CatalogConstants.idOf(it) == entry.info.contentId }
        }
        // Existing rows come before pool entries, so they are the ones kept by the distinctBy
        // below.
        val combined = existing + pool
        // Most recently watched in-progress entry per shuffled show
        val latestByContent = combined.filterIsInstance<InProgress>()
            .filter { profile.settingsFor(it.progress.contentId, it.progress.contentType).enabled }
            .groupBy { it.progress.contentId }
            .mapValues { (_, group) -> group.maxBy { it.progress.lastWatched } }
        // For each shuffled show, only the in-progress item equal to its latest survives, flagged
        // hasNextEpisode. For example, with lastWatched values of 100 and 200 for one show, only
        // the 200 entry remains.
        val rolled = combined.mapNotNull { item ->
            when (item) {
                is InProgress -> {
                    val latest = latestByContent[item.progress.contentId]
                    if (latest != null && latest != item) null
                    else item.copy(hasNextEpisode = latest != null)
                }
                is NextUp -> {
                    val id = item.info.contentId
                    val type = item.info.contentType
                    // A finished show is dropped when it also has a shuffled in-progress entry. If
                    // shuffle is off for that show, the item is kept untouched. It is also dropped
                    // when getVideos returns null or select picks nothing.
                    if (latestByContent.containsKey(id)) null
                    else {
                        val settings = profile.settingsFor(id, type)
                        if (!settings.enabled) item
                        else videosFor(id, type)?.let { videos ->
                            val pickedVideo = shuffle.select(seed = profile.seed, contentId = id, videos = videos, includeWatched = settings.includeWatched, watchedIds = watched[id] ?: emptySet(), surface = ShuffleSurface.HOME, nowMs = nowMs)
                            // The picked video must carry a season and an episode, because the !!
                            // operator throws when either is null.
                            if (pickedVideo == null) null else item.copy(info = item.info.copy(videoId = pickedVideo.id, season = pickedVideo.season!!, episode = pickedVideo.episode!!, episodeTitle = pickedVideo.title, episodeDescription = pickedVideo.overview, thumbnail = pickedVideo.thumbnail, released = pickedVideo.released, isShuffledPick = true))
                        }
                    }
                }
            }
        }
        // The first item per key wins, using CatalogConstants.keyOf whenever entryKeyOf yields
        // null.
        val deduped = rolled.distinctBy { entryKeyOf(it) ?: CatalogConstants.keyOf(it) }
        // The first list of the pair becomes the visible row and the second becomes the hidden
        // row.
        val (catalogItems, extraCatalogItems) = sortContinueWatching(deduped, sortMode)
        return state.copy(continueWatchingItems = catalogItems, hiddenContinueWatchingItems = extraCatalogItems)
    }
}
