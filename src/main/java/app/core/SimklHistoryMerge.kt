/*
 * Folds one Simkl scrobble result into a DownloadsDaoCompanionNudgeEntity by rewriting its
 * collections and history lists, then passes the outcome through filterWatchedItems. findIndex and
 * isSameAs match saved entries to the result, comparing external ids in a fixed order before
 * falling back to title and year. Completed shows and anime episodes are stacked into season
 * groups by mergeEpisode, whose changed flag keeps episodeCount from counting a rewatch twice.
 * applyUpdate returns copies rather than changing the receiver's lists.
 */
package app.core

import app.util.filterWatchedItems
import app.util.mergeIds

/**
 * ACTIVE results pass through unchanged apart from filterWatchedItems. REMOVED replaces the
 * media's history rows with one merged row. COMPLETED upserts the collection entry and drops the
 * media's history rows.
 */
fun DownloadsDaoCompanionNudgeEntity.applyUpdate( result: SimklScrobbleResult,  activityRecord: Long ): DownloadsDaoCompanionNudgeEntity {
    // This return leaves the function directly, so filterWatchedItems is not applied when the
    // activity time cannot be formatted.
    val watchedAt =
        DialogTitleLambda.formatTimestamp( activityRecord ) ?: return this
    val resultMedia =
        result.media
    val resultType =
        result.mediaType
    val resultEpisode =
        result.episode
    return when ( result.outcome ) {
        SimklScrobbleOutcome.ACTIVE -> this
        SimklScrobbleOutcome.REMOVED -> {
            // findIndex gives -1 when nothing matches, and getOrNull turns that into a null match.
            val match =
                collections.getOrNull( collections.findIndex( result ) )
            val localState =
                history.firstOrNull { row ->
                    row.media()?.isSameAs( resultMedia ) == true
                }

            // The result media is combined with the matched entry's ids and then with the old
            // history row's media, in that order.
            val mergedMedia =
                resultMedia
                    .mergeIds(match?.ids())
                    .mergeIds(localState?.media())
            // The saved entry's type wins over the result's type.
            val mediaType =
                match?.mediaType ?: resultType
            // Anime counts as a movie when its saved entry is subtitled "movie" or the result has
            // no episode. For example, an ANIME result without an episode and without a match gets
            // type "movie" and fills only the movie slot.
            val isMovie =
                mediaType == SimklMediaType.MOVIES ||
                        ( mediaType == SimklMediaType.ANIME && ( match?.subtitle == "movie" || resultEpisode == null ) )

            // When both the result and the old row have an episode, each field comes from the
            // result unless it is null, and a blank result title falls back to the old one. The id
            // likewise prefers playbackId over the old row's id.
            val historyItem =
                HistoryItem(
                    id = result.playbackId ?: localState?.id,
                    progress = result.progress,
                    watchedAt = watchedAt,
                    type = if ( isMovie ) "movie" else "episode",
                    episode = if ( resultEpisode != null && localState?.episode != null ) SimklPlaybackEpisode(
                        season = resultEpisode.season ?: localState.episode.season,
                        number = resultEpisode.number ?: localState.episode.number,
                        title = resultEpisode.title?.takeIf( String::isNotBlank ) ?: localState.episode.title,
                        tvdbSeason = resultEpisode.tvdbSeason ?: localState.episode.tvdbSeason,
                        tvdbNumber = resultEpisode.tvdbNumber ?: localState.episode.tvdbNumber,
                    ) else resultEpisode,
                    show = mergedMedia.takeIf { mediaType == SimklMediaType.SHOWS },
                    anime = mergedMedia.takeIf { mediaType == SimklMediaType.ANIME && !isMovie },
                    movie = mergedMedia.takeIf { isMovie },
                )

            // Rows are matched against the unmerged result media, and the new row is appended
            // after the rows that remain.
            val kept =
                history.filterNot { row ->
                    row.media()?.isSameAs( resultMedia ) == true
                }

            copy( history = kept + historyItem )
        }

        SimklScrobbleOutcome.COMPLETED -> {
            // The result's own time is used only if ContentKeys.parseTimestamp accepts it.
            val insertedAt =
                result.watchedAt?.takeIf { ContentKeys.parseTimestamp( it ) != null } ?: watchedAt

            val nextView =
                collections.toMutableList()

            val idx =
                nextView.findIndex( result )

            val existing =
                idx.takeIf { it >= 0 }?.let(nextView::getOrNull)

            // MOVIES never stack, and ANIME stacks only when it has an episode and the saved entry
            // is not subtitled "movie". Unlike REMOVED, this checks the result's type.
            val shouldStack =
                resultType != SimklMediaType.MOVIES &&
                        ( resultType != SimklMediaType.ANIME || ( existing?.subtitle != "movie" && resultEpisode != null ) )

            val updated =
                if ( shouldStack ) {
                    if ( existing == null ) {
                        // Without an episode, a new stacked entry starts with no seasons and an
                        // episodeCount of 0.
                        val firstItem =
                            if ( resultEpisode == null ) {
                                ActivitySet( emptyList(), false )
                            } else {
                                mergeEpisode( emptyList(), resultEpisode, insertedAt )
                            }

                        CollectionViewModel(
                            mediaType = resultType,
                            watchedAt = insertedAt,
                            playback = PlaybackRepository.WATCHING,
                            episodeCount = if ( resultEpisode == null) 0 else 1,
                            showIds = resultMedia,
                            seasons = firstItem.seasons,
                        )
                    } else if ( resultEpisode != null ) {
                        val merged =
                            mergeEpisode( existing.seasons, resultEpisode, insertedAt )

                        // A count of 4 becomes 5 for a newly watched episode and stays 4 when
                        // mergeEpisode reports changed, which marks a rewatch.
                        existing.copy(
                            watchedAt = insertedAt,
                            episodeCount = existing.episodeCount + if ( merged.changed ) 0 else 1,
                            showIds = resultMedia.mergeIds( existing.ids() ),
                            seasons = merged.seasons,
                        )
                    } else {
                        existing
                    }
                } else {
                    // Anime is subtitled "movie" here, so later results for the same entry are
                    // also treated as movies.
                    if ( existing != null ) {
                        existing.copy(
                            mediaType =
                                resultType,
                            watchedAt =
                                insertedAt,
                            playback =
                                PlaybackRepository.COMPLETED,
                            episodeCount =
                                0,
                            movieIds =
                                resultMedia.mergeIds(existing.ids()),
                            subtitle =
                                if (resultType == SimklMediaType.ANIME) {
                                    "movie"
                                } else {
                                    existing.subtitle
                                },
                        )
                    } else {
                        CollectionViewModel(
                            mediaType = resultType,
                            watchedAt = insertedAt,
                            playback = PlaybackRepository.COMPLETED,
                            episodeCount = 0,
                            movieIds = resultMedia,
                            subtitle =
                                if (resultType == SimklMediaType.ANIME) {
                                    "movie"
                                } else {
                                    null
                                },
                        )
                    }
                }

            // idx is still valid because nextView has not been changed since findIndex ran.
            if (idx >= 0) {
                nextView[idx] = updated
            } else {
                nextView.add(updated)
            }

            val history =
                this.history
                    .filterNot { row ->
                        row.media()?.let { media ->
                            media.isSameAs(resultMedia)
                        } == true
                    }

            copy(
                collections = nextView,
                history = history
            )
        }
    }.filterWatchedItems()
}

// Prefers an entry of the same media type, then any entry with the same media; -1 if none.
fun List<CollectionViewModel>.findIndex( result: SimklScrobbleResult ): Int {

    // The first pass needs both the same media type and the same media, and the earliest such
    // entry wins.
    forEachIndexed { index, saved ->
        if (saved.mediaType == result.mediaType &&
            saved.ids()?.isSameAs(result.media) == true
        ) {
            return index
        }
    }

    // This pass ignores the type, so a saved ANIME entry still matches a SHOWS result with the
    // same ids.
    forEachIndexed { index, saved ->
        if (saved.ids()?.isSameAs(result.media) == true) {
            return index
        }
    }

    return  -1
}

/**
 * Only the first id kind present on both sides is compared: if both trakt ids are set and differ,
 * the result is false even when the imdb ids match. Blank imdb or slug values count as absent.
 */
fun SimklMedia.isSameAs( other: SimklMedia ): Boolean {
    val ours =
        ContentKeys.externalIds( this )

    val theirs =
        ContentKeys.externalIds( other )

    // The first id known on both sides decides; title and year are only the fallback.
    when {
        ours.trakt != null && theirs.trakt != null ->
            ours.trakt == theirs.trakt

        ours.imdb?.isNotBlank() == true && theirs.imdb?.isNotBlank() == true ->
            ours.imdb.equals( theirs.imdb, ignoreCase = true )

        ours.tmdb != null && theirs.tmdb != null ->
            ours.tmdb == theirs.tmdb

        ours.slug?.isNotBlank() == true && theirs.slug?.isNotBlank() == true ->
            ours.slug.equals( theirs.slug, ignoreCase = true )

        ours.tvdb != null && theirs.tvdb != null ->
            ours.tvdb == theirs.tvdb

        ours.simkl != null && theirs.simkl != null ->
            ours.simkl == theirs.simkl

        ours.mal != null && theirs.mal != null ->
            ours.mal == theirs.mal

        ours.anidb != null && theirs.anidb != null ->
            ours.anidb == theirs.anidb

        else -> null
    }?.let {
        return it
    }

    val ourTitle =
        title?.trim()
            ?: return false

    val theirTitle =
        other.title?.trim()

    // Titles are compared after trimming and ignoring case, and a year matters only when both are
    // known. So "Dune" 2021 matches " dune " with no year, while a null other title never matches.
    return ourTitle.equals( theirTitle, ignoreCase = true ) &&
            ( year == null || other.year == null || year == other.year )
}

/**
 * Marks one episode as watched inside a list of season groups and reports through changed whether
 * it already had a watch time.
 */
fun mergeEpisode(
    stacks: List<SeasonGroup>,
    episode: SimklPlaybackEpisode,
    watchedAt: String
): ActivitySet {

    // An episode without a number cannot be placed, so the groups come back unchanged with changed
    // set to false.
    val targetNumber =
        episode.number
            ?: return ActivitySet(
                seasons = stacks,
                changed = false
            )

    val targetSeason =
        episode.season ?: 1

    // A mapping exists only when both tvdbSeason and tvdbNumber are set, and a missing season
    // counts as season 1.
    val mapping =
        episode.tvdbSeason
            ?.let { season ->
                episode.tvdbNumber?.let { episodeNumber ->
                    SimklEpisodeMapping(
                        season = season,
                        episode = episodeNumber
                    )
                }
            }

    var changed = false
    // inserted is shared across seasons: once any episode is matched or appended, later seasons do
    // not append it and no new group is added.
    var inserted = false

    val updated =
        stacks.map { currentSeason ->

            val currentEpisodes =
                currentSeason.episodes
                    .map { currentEpisode ->

                        val tvdb =
                            currentEpisode.tvdb

                        // A matching TVDB mapping takes precedence over season and episode numbers.
                        val updatedEpisode =
                            (
                                if (
                                    mapping?.season == null ||
                                    mapping.episode == null ||
                                    tvdb?.season == null ||
                                    tvdb.season != mapping.season ||
                                    tvdb.episode != mapping.episode
                                ) null else {
                                    // changed is true only when this episode already had a
                                    // watchedAt.
                                    changed = currentEpisode.watchedAt != null
                                    currentEpisode.copy(
                                        watchedAt = watchedAt,
                                        tvdb = mapping
                                    )
                                }
                            )
                                ?.also {
                                    inserted =
                                        true
                                }
                                ?: if (
                                    currentSeason.number != targetSeason ||
                                    currentEpisode.number != targetNumber
                                ) {
                                    currentEpisode
                                } else {

                                    // A season and number match works like a TVDB match, but keeps
                                    // the episode's own tvdb when no mapping came in.
                                    inserted =
                                        true

                                    changed =
                                        currentEpisode.watchedAt != null

                                    currentEpisode.copy(
                                        watchedAt = watchedAt,
                                        tvdb = mapping ?: currentEpisode.tvdb
                                    )
                                }

                        updatedEpisode
                    }

            // With no match so far, the episode is appended to its season. For example, season 1
            // holding episodes 1 and 2 gets episode 3 after them, and changed stays false.
            if (
                !inserted &&
                currentSeason.number == targetSeason
            ) {

                inserted =
                    true

                currentSeason.copy(
                    episodes =
                        currentEpisodes + SimklEpisode(
                            number = targetNumber,
                            watchedAt = watchedAt,
                            tvdb = mapping,
                            ids = null
                        )
                )

            } else {

                currentSeason.copy(
                    episodes = currentEpisodes
                )
            }
        }
            .toMutableList()

    // No group has the target season, so a new one is added after all existing groups rather than
    // sorted into place.
    if ( !inserted ) {

        updated +=
            SeasonGroup(
                number = targetSeason,
                episodes = listOf(
                    SimklEpisode(
                        number = targetNumber,
                        watchedAt = watchedAt,
                        tvdb = mapping,
                        ids = null
                    )
                )
            )
    }

    return ActivitySet(
        seasons = updated,
        changed = changed
    )
}
