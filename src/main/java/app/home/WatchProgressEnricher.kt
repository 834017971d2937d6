/*
 * Runs two enrichment jobs. enrichPreviews starts one IO coroutine per preview, derives tmdb or
 * imdb ids, a release lookup string and extra query pairs, and calls the view model's
 * previewEnricher only when there is something to request. It waits for all jobs to finish.
 * enrichProgress resolves a progress entry's content id, then either marks it watched and removes
 * it through tvRecommendationManager, or saves it and pushes it.
 */
package app.home

import app.player.PlayerViewModel
import com.sysalin.tv.domain.model.PrivaViaSettings
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.TmdbSettings
import com.sysalin.tv.domain.model.WatchProgress
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

internal class WatchProgressEnricher {
    suspend fun enrichPreviews(
        scope: CoroutineScope,
        previews: List<MetaPreview>,
        forceRefresh: Boolean,
        privaViaSettings: PrivaViaSettings,
        tmdbSettingsDefaults: TmdbSettings,
        viewModelRef: HomeViewModel
    ): List<Unit> {
        // At most four previews are enriched at the same time.
        val semaphore = Semaphore(4)
        // The result holds one Unit per preview in input order; awaitAll rethrows the first
        // failure from any job.
        return previews.map { preview ->
            scope.async(Dispatchers.IO) {
                semaphore.withPermit {
                    val tmdbId = if (preview.id.startsWith("tmdb:")) {
                        // For example, tmdb:123:1 gives 123; a non-numeric part gives null.
                        preview.id.removePrefix("tmdb:").substringBefore(":").toIntOrNull()
                    } else null

                    val imdbId = when {
                        // Only ids starting with tt are treated as imdb ids.
                        preview.id.startsWith("tt") -> preview.id
                        else -> null
                    }

                    // A blank or missing releaseInfo falls back to the preview name as the date
                    // text.
                    val released = preview.releaseInfo?.takeIf { it.isNotBlank() }
                        ?: preview.name
                    val parsed = ba.Dates.parseDate(released)
                    // A forced refresh looks up anything undated or dated in the future; otherwise
                    // it looks up only previews with stored metadata whose date does not parse.
                    val isReleased = if (forceRefresh) {
                        parsed == null || parsed.isAfter(LocalDate.now())
                    } else {
                        preview.hasStoredMetadata() && parsed == null
                    }

                    var releaseInfo: String? = null
                    if (isReleased) {
                        // A blank date text with an imdb id selects the Trakt form; otherwise a
                        // non-blank name that is not a bare year selects the Local form; otherwise
                        // no release lookup is made.
                        if (released.isBlank() && !imdbId.isNullOrBlank()) {
                            releaseInfo = "Trakt|$imdbId|${preview.type}"
                        } else if (preview.name.isNotBlank() && !ba.Dates.isBareYear(preview.name)) {
                            releaseInfo = "Local|${preview.name}|${preview.type}"
                        }
                    }

                    val pairs = mutableListOf<Pair<String, String?>>()
                    // PrivaVia parameters are added only for movies with a numeric tmdb id and a
                    // non-blank key.
                    if (privaViaSettings.enabled &&
                        privaViaSettings.apiKey.isNotBlank() &&
                        preview.apiType.equals("movie", ignoreCase = true) &&
                        tmdbId != null
                    ) {
                        pairs.add("uid" to preview.id)

                        pairs.add("contentId" to tmdbId.toString())
                        pairs.add("type" to preview.apiType)
                        pairs.add("apiKey" to privaViaSettings.apiKey)
                    }
                    // Artwork pairs require tmdb to be enabled, artwork in use, a non-blank key,
                    // and either kind of id.
                    if (tmdbSettingsDefaults.enabled &&
                        tmdbSettingsDefaults.useArtwork &&
                        tmdbSettingsDefaults.apiKey.isNotBlank() &&
                        (tmdbId != null || !imdbId.isNullOrBlank())
                    ) {
                        pairs.add("lang" to tmdbSettingsDefaults.language)
                        pairs.add("includeBackdrop" to "1")
                        pairs.add("includeLogo" to "1")
                    }

                    // Previews needing neither a release lookup nor any pairs are skipped without
                    // a call.
                    if (releaseInfo != null || pairs.isNotEmpty()) {
                        viewModelRef.previewEnricher.enrichPreviewMetadata(
                            itemId = preview.id, enrichType = preview.apiType,
                            releaseInfo = releaseInfo, includeBackdropLogo = pairs
                        )
                    }
                }
            }
        }.awaitAll()
    }

    suspend fun enrichProgress(
        scope: CoroutineScope,
        owner: PlayerViewModel,
        progress: WatchProgress,
        forceRefresh: Boolean,
    ) {
        val target = owner.watchProgressRepository
        val sync = owner.tvRecommendationManager
        // The resolved id replaces contentId on a copy, and that copy is used for every later
        // call.
        val mapped = target.resolveContentId(progress.contentId, progress.videoId, owner.retryCount)
        val id = progress.copy(contentId = mapped)
        if (id.isCompleted) {
            // watchedMarked makes markWatched run at most once per owner; once it is set, later
            // incomplete progress is neither saved nor pushed.
            if (!owner.watchedMarked) {
                owner.watchedMarked = true
                target.markWatched(owner.retryCount, id, false)
            }
            // runCatching ignores removeProgress failures, so the method still returns normally.
            runCatching { sync.removeProgress(id.contentId) }
            return
        }
        if (!owner.watchedMarked) {
            // Incomplete progress is saved with forceRefresh passed through and then pushed; push
            // failures are ignored.
            target.updateProgress(owner.retryCount, id, forceRefresh)
            runCatching { sync.pushProgress(id) }
        }
    }
}
