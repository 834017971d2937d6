package app.core

import app.util.AppUtils
import app.util.AppUtils3
import data.sync.StreamKind

/**
 * Applies a sync receipt to the cached state; each payload type updates collections differently.
 */
fun RemoteRequest.applyReceipt(receipt: SimklReceipt, timestamp: Long): RemoteRequest {
    var result = this
    // A timestamp that cannot be formatted returns the state untouched and skips the watched-item
    // filter at the end.
    val iso = DialogTitleLambda.formatTimestamp(timestamp) ?: return this
    when (val payload = receipt.payload) {
        is ContinueWatchingCache -> {
            if (payload.streams.isNotEmpty()) {
                // Streams are applied in order, so each one sees the edits of the ones before it.
                var cw: List<CollectionViewModel> = this.collections
                for (item in payload.streams) {
                    val ids = AppUtils.toMetaIds(item)
                    val episode = item.episode
                    // Movies and streams without an episode remove the matching card outright.
                    if (item.type != StreamKind.MOVIE && episode != null) {
                        cw = cw.map { card ->
                            val id = card.ids() ?: return@map card
                            if (!sameContent(id, ids)) return@map card
                            val seasonNum = episode.season ?: 1
                            val epNum = episode.number
                            // Clears the title of the matching episode and recounts the episodes that still have one.
                            val seasons = card.seasons.map { group ->
                                val eps = group.episodes.map { ep ->
                                    val isActive = group.season == seasonNum && ep.number == epNum
                                    // A null filter gives null, which the == true check treats as
                                    // no match.
                                    val isEntryMatch = ep.filter?.let { it.season == seasonNum && it.number == epNum } == true
                                    if (isActive || isEntryMatch) ep.copy(title = null) else ep
                                }
                                group.copy(episodes = eps)
                            }
                            // The card's count covers only episodes that still have a title. Three
                            // titled episodes with one cleared give episodeCount 2.
                            val unwatched = seasons.flatMap { it.episodes }.filter { it.title != null }
                            // The highest title by string order, not the latest aired.
                            val lastTitle = unwatched.maxOfOrNull { requireNotNull(it.title) }
                            card.copy(episodeCount = unwatched.size, seasons = seasons, latestEpisodeTitle = lastTitle)
                        }
                    } else {
                        cw = cw.filter {
                            val id = it.ids()
                            !(id != null && sameContent(id, ids))
                        }
                    }
                }
                result = this.copy(collections = cw)
            }
        }
        is LibraryUiState2 -> {
            if (payload.items.isNotEmpty()) {
                val collections = this.collections.toMutableList()
                for (entry in payload.items) {
                    val item = entry.stream
                    val ids = AppUtils.toMetaIds(item)
                    val mergedIds = AppUtils.mergeIds(entry.ids, ids)
                    // Returns -1 on no match, so getOrNull gives null and a new card is appended.
                    val idx = indexOfMatch(collections, mergedIds)
                    val current = collections.getOrNull(idx)
                    val type = current?.mediaType ?: entry.mediaType ?: AppUtils.toMediaType(item.type)
                    val reconciledIds = AppUtils.mergeIds(mergedIds, current?.ids())
                    val playback = entry.playback
                    // An existing title wins. A blank incoming title becomes null.
                    val title = current?.title ?: item.title?.trim()?.takeIf { t -> t.isNotBlank() }
                    val subtitle = entry.subtitle ?: current?.subtitle
                    // An existing watchedAt is kept; only new cards get this receipt's time.
                    val at = current?.watchedAt ?: iso
                    val card = (current ?: CollectionViewModel()).copy(
                        mediaType = type,
                        title = title,
                        watchedAt = at,
                        playback = playback,
                        showIds = if (type != SimklMediaType.MOVIES) reconciledIds else null,
                        movieIds = if (type == SimklMediaType.MOVIES) reconciledIds else null,
                        episodeCount = 0,
                        subtitle = subtitle,
                    )
                    if (idx >= 0) collections[idx] = card else collections.add(card)
                }
                result = this.copy(collections = collections)
            }
        }
        is BellebexToggleAction -> {
            for (entry in payload.entries) {
                val watched = entry.watched
                val item = watched.stream
                val type = entry.mediaType ?: AppUtils.toMediaType(item.type)
                val ids = AppUtils.toMetaIds(item)
                val episode = item.episode
                // Each entry is folded into result, so later entries see the earlier updates.
                result = applyUpdate(
                    state = result,
                    result = SimklScrobbleResult(
                        outcome = SyncAction.SCROBBLE,
                        playbackId = null,
                        progress = 100.0,
                        mediaType = type,
                        media = ids,
                        episode = episode?.let { SimklPlaybackEpisode(it.season, it.number, it.title) },
                        watchedAt = watched.watchedAt?.let { w -> DialogTitleLambda.formatTimestamp(w) },
                    ),
                    timestamp = timestamp,
                )
                // Looks up by the stream's own ids; if no card matches after the update, the entry
                // is skipped.
                val idx = indexOfMatch(result.collections, ids)
                val current = result.collections.getOrNull(idx) ?: continue
                val resolvedType = entry.mediaType ?: current.mediaType
                // The card's ids take priority over the stream's ids.
                val mergedIds = current.ids() ?: ids
                val playback = entry.playback ?: current.playback
                val subtitle = entry.subtitle ?: current.subtitle
                val card = current.copy(
                    mediaType = resolvedType,
                    showIds = if (resolvedType != SimklMediaType.MOVIES) mergedIds else null,
                    movieIds = if (resolvedType == SimklMediaType.MOVIES) mergedIds else null,
                    episodeCount = 0,
                    playback = playback,
                    subtitle = subtitle,
                )
                val next = result.collections.toMutableList()
                next[idx] = card
                result = result.copy(collections = next)
            }
        }
    }
    // Every payload path ends here, including ones that changed nothing.
    return AppUtils3.filterWatchedItems(result)
}

/**
 * Returns the first matching index, or -1. Cards without ids are skipped.
 */
fun indexOfMatch(current: List<CollectionViewModel>, ids: SimklMedia): Int {
    for (i in current.indices) {
        val candidate = current[i].ids() ?: continue
        if (sameContent(candidate, ids)) return i
    }
    return -1
}
