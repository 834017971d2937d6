/*
 * Builds a refreshed continue-watching entry from a catalog item by combining its loaded meta, the
 * matching video, optional TMDB data and an episode rating. The TMDB id lookup runs on the IO
 * dispatcher while meta loads, and is awaited only when TMDB enrichment is used. Each displayed
 * field takes the first non-null value from a chain of sources, and the TMDB values count only
 * when the matching setting is on. The result is the same item with its info replaced by a copy
 * holding the merged fields.
 */
package app.home

import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.countryToLanguageCode
import com.sysalin.tv.domain.model.normalizeLanguageCode
import common.buildUpNextState
import common.fetchTmdbEnrichment
import common.findVideo
import common.formatReleaseDate
import common.hasAired
import common.loadMeta
import common.normalizeUrl
import dates.parseReleaseDate
import dates.pickReleaseDate
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Enriches a continue-watching entry with its meta, the matching video, TMDB data and the
 * IMDb episode rating.
 */
class ContinueWatchingEnrichLambda(
    val item: CatalogItemRef,
    val viewModel: HomeViewModel,
    val metaCache: Map<String, *>,
    val detail: MetaDetail?
) {
    /**
     * If meta cannot be loaded the original item is returned untouched, so callers always get a
     * usable entry.
     */
    suspend operator fun invoke(scope: CoroutineScope): CatalogItemRef {
        // The seed season and episode take precedence over the stored ones, so the video lookup
        // starts from the seeded episode.
        val progress = WatchProgress(
            item.info.contentId,
            item.info.contentType,
            item.info.name,
            item.info.poster,
            item.info.backdrop,
            item.info.logo,
            item.info.videoId,
            item.info.seedSeason ?: item.info.season,
            item.info.seedEpisode ?: item.info.episode,
            item.info.episodeTitle,
            1L,
            1L,
            item.info.lastWatched
        )
        val tmdbEnabled = viewModel.tmdbSettings.enabled && viewModel.tmdbSettings.enrichContinueWatching

        // Both settings must be on. Otherwise no lookup is launched and the enrichment below stays
        // null.
        val tmdbIdDeferred = if (tmdbEnabled) {
            scope.async(Dispatchers.IO) {
                viewModel.tmdbIdResolver.resolveTmdbId(progress.contentId, progress.contentType, null)
            }
        } else {
            null
        }

        val meta = loadMeta(viewModel, progress, metaCache, detail) ?: return item
        val video = findVideo(progress, meta, true)

        // A matched video's numbers win. Without one, the item's stored season and episode are
        // used, not the seed values.
        val season = video?.season ?: item.info.season
        val episode = video?.episode ?: item.info.episode

        val enrichment = if (tmdbEnabled) {
            val cachedTmdbId = tmdbIdDeferred?.await()
            if (cachedTmdbId != null) {
                // For example, contentType "series" and contentId "tt123" give the key
                // "series:tt123".
                val cacheKey = "${progress.contentType}:${progress.contentId}"
                // The shared map is locked so that this write does not race with other code using
                // viewModel.tmdbIdCache.
                synchronized(viewModel.tmdbIdCache) {
                    viewModel.tmdbIdCache[cacheKey] = cachedTmdbId
                }
            }
            fetchTmdbEnrichment(viewModel, progress, meta, season, episode, detail)
        } else {
            null
        }

        val releaseDate = pickReleaseDate(video?.released ?: item.info.released, enrichment?.releaseDate)
        val parsedReleaseDate = parseReleaseDate(releaseDate)
        val today = LocalDate.now(ZoneId.systemDefault())
        // The item's existing hasAired flag is passed to hasAired alongside the chosen date.
        val aired = hasAired(releaseDate, item.info.hasAired)
        val upNextState = buildUpNextState(progress, season, releaseDate, aired)

        val videoRating = video?.rating?.toFloat()
        // Only the first "tt" plus digits match is kept, so a contentId with no such part yields
        // null.
        val imdbId = Regex("tt\\d+").find(item.info.contentId)?.value

        // Any exception, and any id that is not a whole number, becomes null.
        val tmdbId = runCatching {
            viewModel.tmdbIdResolver.resolveTmdbId(item.info.contentId, item.info.contentType, null)
        }.getOrNull()?.toIntOrNull()

        // Ratings can only be looked up with an IMDb or a numeric TMDB id.
        val episodeRating = if (imdbId == null && tmdbId == null) {
            null
        } else {
            // Ratings are keyed by a (season, episode) pair. A thrown error, a missing repository
            // or a missing key gives null, and the video's own rating is used instead.
            runCatching {
                viewModel.imdbEpisodeRatingsRepository?.getEpisodeRatings(imdbId, tmdbId)
            }.getOrNull()?.get(season to episode)?.toFloat()
        }
        val rating = episodeRating ?: videoRating

        val settings = viewModel.tmdbSettings
        val displayName = (if (settings.useBasicInfo) enrichment?.name else null) ?: meta.name
        // Poster order differs from backdrop and logo: the item's own poster comes first and the
        // TMDB poster last.
        val poster = item.info.poster
            ?: normalizeUrl(meta.poster)
            ?: (if (settings.useArtwork) enrichment?.poster else null)
        val backdrop = (if (settings.useArtwork) enrichment?.backdrop else null)
            ?: normalizeUrl(meta.background)
            ?: item.info.backdrop
        val logo = (if (settings.useArtwork) enrichment?.logo else null)
            ?: normalizeUrl(meta.logo)
            ?: item.info.logo
        // Blank strings count as absent, so they fall through to the next source.
        val videoId = video?.id?.takeUnless { it.isBlank() } ?: item.info.videoId
        val episodeTitle = (if (settings.useEpisodes) enrichment?.episodeTitle else null)
            ?: video?.title?.takeUnless { it.isBlank() }
            ?: item.info.episodeTitle
        val episodeOverview = (if (settings.useEpisodes) enrichment?.episodeOverview else null)
            ?: video?.overview?.takeUnless { it.isBlank() }
            ?: item.info.episodeDescription
        val episodeThumbnail = (if (settings.useEpisodes) enrichment?.episodeThumbnail else null)
            ?: normalizeUrl(video?.thumbnail)
            ?: item.info.thumbnail
        // A label is made only for unaired episodes whose date parses. Aired ones get null.
        val releaseLabel = if (!aired && parsedReleaseDate != null) formatReleaseDate(parsedReleaseDate) else null
        // At most three meta genres are kept, and an empty meta list falls back to the item's
        // genres.
        val genres = meta.genres.take(3).ifEmpty { item.info.genres }
        val releaseInfo = meta.releaseInfo?.takeUnless { it.isBlank() } ?: item.info.releaseInfo
        // Language tries TMDB first, then the meta language code, then a code derived from the
        // meta country, then the item's stored language.
        val language = enrichment?.language
            ?: normalizeLanguageCode(meta.language)
            ?: countryToLanguageCode(meta.country)
            ?: item.info.contentLanguage

        // Fields not listed here keep the item's existing values.
        val entry = item.info.copy(
            name = displayName,
            poster = poster,
            backdrop = backdrop,
            logo = logo,
            videoId = videoId,
            season = season,
            episode = episode,
            episodeTitle = episodeTitle,
            episodeDescription = episodeOverview,
            thumbnail = episodeThumbnail,
            released = releaseDate,
            hasAired = aired,
            airDateLabel = releaseLabel,
            imdbRating = rating,
            genres = genres,
            releaseInfo = releaseInfo,
            sortTimestamp = upNextState.sortTimestamp,
            releaseTimestamp = upNextState.airTimestamp,
            isReleaseAlert = upNextState.isNewEpisode,
            isAwaitingRelease = upNextState.isAwaitingRelease,
            contentLanguage = language
        )
        return item.copy(info = entry)
    }
}
