/*
 * Applies a receipt's payload to a RemoteRequest's collection cards and returns an updated copy. A
 * ContinueWatchingCache payload clears a watched episode on matching show cards, or removes
 * matching movie cards. A LibraryUiState2 payload updates or adds one card per entry. A
 * BellebexToggleAction payload feeds a completed scrobble into applyUpdate per entry and then
 * patches the matched card. Cards are matched through indexOfMatch, and every path except the
 * early return ends in filterWatchedItems.
 */
package app.core

import app.util.AppUtils
import app.util.filterWatchedItems
import app.util.mergeIds
import data.sync.MediaKind

fun RemoteRequest.applyReceipt(receipt: SimklReceipt, timestamp: Long): RemoteRequest {
    var result = this
    // If the timestamp cannot be formatted, the request comes back unchanged and
    // filterWatchedItems is not applied.
    val iso = DialogTitleLambda.formatTimestamp(timestamp) ?: return this
    when (val payload = receipt.payload) {
        is ContinueWatchingCache -> {
            if (payload.streams.isNotEmpty()) {
                // cw carries over between stream items, so each item acts on the list left by the
                // one before.
                var cw: List<CollectionViewModel> = this.collections
                for (item in payload.streams) {
                    val ids = AppUtils.toMetaIds(item)
                    val episode = item.network
                    // Only a non-movie item that carries episode data clears an episode; anything
                    // else removes every card with matching ids.
                    if (item.action != MediaKind.MOVIE && episode != null) {
                        cw = cw.map { card ->
                            val id = card.ids() ?: return@map card
                            if (!id.isSameAs(ids)) return@map card
                            // A missing season number is treated as season 1.
                            val seasonNum = episode.season ?: 1
                            val epNum = episode.episode
                            // Clears the watched time of the matching episode and recounts the episodes that still have one.
                            val seasons = card.seasons.map { group ->
                                val eps = group.episodes.map { ep ->
                                    val isActive = group.number == seasonNum && ep.number == epNum
                                    // An episode is also cleared when its tvdb season and episode
                                    // match, so either numbering is enough.
                                    val isEntryMatch = ep.tvdb?.let { it.season == seasonNum && it.episode == epNum } == true
                                    if (isActive || isEntryMatch) ep.copy(watchedAt = null) else ep
                                }
                                group.copy(episodes = eps)
                            }
                            // The card's count covers only episodes that are still watched. Three
                            // watched episodes with one cleared give episodeCount 2.
                            val unwatched = seasons.flatMap { it.episodes }.filter { it.watchedAt != null }
                            // The highest watched time by string order (ISO times sort in time order).
                            val lastTitle = unwatched.maxOfOrNull { requireNotNull(it.watchedAt) }
                            // latestEpisodeTitle receives the greatest remaining watchedAt string,
                            // or null when no watched episode is left.
                            card.copy(episodeCount = unwatched.size, seasons = seasons, latestEpisodeTitle = lastTitle)
                        }
                    } else {
                        // Cards without ids are always kept; only cards whose ids match are
                        // dropped.
                        cw = cw.filter {
                            val id = it.ids()
                            !(id != null && id.isSameAs(ids))
                        }
                    }
                }
                result = this.copy(collections = cw)
            }
        }
        is LibraryUiState2 -> {
            if (payload.items.isNotEmpty()) {
                // A mutable copy makes cards added by earlier entries visible to later ones, so
                // two entries with the same ids update a single card.
                val collections = this.collections.toMutableList()
                for (entry in payload.items) {
                    val item = entry.request
                    val ids = AppUtils.toMetaIds(item)
                    // Ids from the response media are merged with the request's ids before
                    // matching, so a card can be found by either set.
                    val mergedIds = entry.responseMedia.mergeIds(ids)
                    val idx = indexOfMatch(collections, mergedIds)
                    val current = collections.getOrNull(idx)
                    // Type priority is the existing card, then the entry's resolved type, then a
                    // type derived from the item's action.
                    val type = current?.mediaType ?: entry.resolvedMediaType ?: AppUtils.toMediaType(item.action)
                    val reconciledIds = mergedIds.mergeIds(current?.ids())
                    val playback = entry.status
                    // An existing title is kept; otherwise the trimmed display title is used, and
                    // a blank title becomes null.
                    val title = current?.title ?: item.displayTitle?.trim()?.takeIf { t -> t.isNotBlank() }
                    val subtitle = entry.animeType ?: current?.subtitle
                    // An existing watched time is kept; a new card gets the receipt time.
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
                    // idx is -1 when nothing matched, and getOrNull then gave null, so the new
                    // card is appended.
                    if (idx >= 0) collections[idx] = card else collections.add(card)
                }
                result = this.copy(collections = collections)
            }
        }
        is BellebexToggleAction -> {
            // There is no empty check here; an empty entry list leaves result unchanged apart from
            // the final filter.
            for (entry in payload.entries) {
                val watched = entry.request
                val item = watched.ref
                val type = entry.mediaType ?: AppUtils.toMediaType(item.action)
                val ids = AppUtils.toMetaIds(item)
                val episode = item.network
                // Each call starts from the previous entry's result, so entries build on each
                // other.
                result = result.applyUpdate(
                    result = SimklScrobbleResult(
                        outcome = SimklScrobbleOutcome.COMPLETED,
                        playbackId = null,
                        progress = 100.0,
                        mediaType = type,
                        media = ids,
                        episode = episode?.let { SimklPlaybackEpisode(it.season, it.episode, it.title) },
                        watchedAt = watched.watchedAt?.let { w -> DialogTitleLambda.formatTimestamp(w) },
                    ),
                    activityRecord = timestamp,
                )
                // The card is looked up after applyUpdate and with the request ids only; if none
                // matches, the entry adds nothing further.
                val idx = indexOfMatch(result.collections, ids)
                val current = result.collections.getOrNull(idx) ?: continue
                // Entry values override the card's values only when they are non-null.
                val resolvedType = entry.mediaType ?: current.mediaType
                val mergedIds = current.ids() ?: ids
                val playback = entry.status ?: current.playback
                val subtitle = entry.animeType ?: current.subtitle
                // Exactly one of showIds and movieIds is set, chosen by the resolved type, and
                // episodeCount is reset to 0.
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
    return result.filterWatchedItems()
}

/**
 * Returns the index of the first card whose non-null ids match, skipping cards without ids, or -1.
 * For example, [no ids, A, A] searched for A gives 1.
 */
fun indexOfMatch(current: List<CollectionViewModel>, ids: SimklMedia): Int {
    for (i in current.indices) {
        val candidate = current[i].ids() ?: continue
        if (candidate.isSameAs(ids)) return i
    }
    return -1
}
