package app.coroutines

import app.data.LockableState
import app.home.HomeViewModel
import app.ui.MetaDetailsViewModel
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.TmdbSettings
import details.DetailsSection
import home.EnrichItemsBlock
import home.KeySelector
import home.mergeGridItems
import kotlin.coroutines.Continuation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update

/**
 * SlotContent's own kinds, moved here from SlotContent.kt, whose other kinds are copies of Compose's, the image
 * loader's and the text field's internals and stay out of the build: 1, the detail's season following the selected
 * episode; 2, the detail's trailer lookup (viewModel in fourth, meta in fifth); 3, the home hero's enrichment
 * (HomeViewModel.enrichHeroItems: the view model, items, TMDB settings and layout in second to fifth); 10, the Trakt user's playback progress (the Trakt client in second, the type, start and end in
 * third to fifth, the authorization as the receiver).
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class SlotContent private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val currentSeason: Int,
) : suspend (Any?) -> Any? {

    constructor(kind: Int, fourth: Any?, fifth: Any?, continuation: Continuation<*>?) : this(kind, null, null, null, fourth, fifth, 0)

    /**
     * Kind 1 layout: meta in first, callback in second, section in third, selected video id in
     * fourth, seasons in fifth.
     */
    constructor(
        meta: Meta,
        currentSeason: Int,
        onSeasonSelected: Function1<*, *>,
        section: h1.k1_2<Any?>,
        selectedVideoId: h1.k1_2<Any?>,
        seasons: List<*>,
        continuation: Continuation<*>?,
    ) : this(1, meta, onSeasonSelected, section, selectedVideoId, seasons, currentSeason)

    constructor(second: Any?, third: Any?, fourth: Any?, fifth: Any?, continuation: Continuation<*>?, kind: Int) :
        this(kind, null, second, third, fourth, fifth, 0)

    override suspend fun invoke(receiver: Any?): Any? {
        return when (kind) {
            1 -> {
                // Season sync only happens while the episode section is shown.
                if ((third as h1.k1_2<Any?>).value != DetailsSection.EPISODE) {
                    return Unit
                }
                val selectedVideoId = (fourth as h1.k1_2<Any?>).value as String? ?: return Unit
                val video = (first as Meta).videos.firstOrNull { it.id == selectedVideoId } ?: return Unit
                val season = video.season ?: return Unit
                // The callback fires only for a season present in the list and different from the
                // current one, so reselecting the same season is a no-op.
                if ((fifth as List<*>).contains(season) && season != currentSeason) {
                    (second as (Int) -> Any?).invoke(season)
                }
                Unit
            }
            3 -> {
                val layout = fifth as HomeLayout
                val items = third as List<*>
                val viewModel = second as HomeViewModel
                val uiState = viewModel._uiState

                fun publish(enriched: List<*>) {
                    uiState.update { state ->
                        val heroItems = if (state.heroItems == enriched) state.heroItems else enriched as List<Nothing>
                        var gridItems = state.gridItems
                        // Grid items are merged only in GRID layout; other layouts keep them
                        // untouched.
                        if (layout == HomeLayout.GRID) {
                            val merged = mergeGridItems(viewModel, gridItems, enriched as List<Nothing>)
                            if (gridItems != merged) {
                                gridItems = merged
                            }
                        }
                        state.copy(heroItems = heroItems, gridItems = gridItems)
                    }
                }

                val tmdbSettings = fourth as TmdbSettings
                val itemsKey = items.joinToString("|", transform = KeySelector(13))
                // The cache key joins all five settings, then "::", then the item keys joined by
                // "|", e.g. "true:en:true:false:true::a|b". Any change to a setting or to item
                // order forces re-enrichment.
                val key = "${tmdbSettings.enabled}:${tmdbSettings.language}:${tmdbSettings.useArtwork}:" +
                    "${tmdbSettings.useBasicInfo}:${tmdbSettings.useDetails}::$itemsKey"
                // Same items and settings as last time: reuse the cached enrichment.
                if (viewModel.heroEnrichmentKey == key) {
                    publish(viewModel.enrichedHeroItems)
                    return Unit
                }
                // An empty list skips enrichment but is still cached under its key.
                val enriched: List<*> = if (items.isEmpty()) {
                    items
                } else {
                    val settings = viewModel.privaViaSettings
                    val showOnHero = viewModel.privaViaService.isEnabled(settings) && settings.showOnHero
                    coroutineScope(EnrichItemsBlock(items, showOnHero, settings, tmdbSettings, viewModel, null))
                }
                // The key is stored only after enrichment returns, so a failed enrichment leaves
                // the old key and the next call retries.
                viewModel.heroEnrichmentKey = key
                viewModel.enrichedHeroItems = enriched as List<Nothing>
                publish(enriched)
                Unit
            }
            2 -> {
                val viewModel = fourth as MetaDetailsViewModel
                val uiState = viewModel.uiState
                val meta = fifth as Meta
                // The loading flag is set only if not already set, avoiding a redundant state
                // copy.
                uiState.update { state ->
                    if (!state.isTrailerLoading) state.copy(isTrailerLoading = true) else state
                }
                val releaseInfo = meta.releaseInfo
                // The pattern matches a standalone four-digit year from 1900 to 2099; a null or
                // blank release info gives no year.
                val year = if (releaseInfo != null && !releaseInfo.isBlank()) {
                    androidx.media3.extractor.mkv.b_2.t("\\b(19|20)\\d{2}\\b", releaseInfo, 0, 2, null)?.value
                } else {
                    null
                }
                // A failed TMDB id lookup degrades to null so trailer search still runs.
                val tmdbId = try {
                    viewModel.tmdbIdResolver.resolveTmdbId(meta.id, meta.apiType, meta.imdbId)
                } catch (e: Exception) {
                    null
                }
                var trailer = viewModel.trailerService.findTrailer(meta.name, year, tmdbId, meta.apiType)
                // The first YouTube id is a fallback only when the main search finds nothing.
                if (trailer == null) {
                    val youtubeId = meta.trailerYtIds.firstOrNull()
                    trailer = if (youtubeId == null) {
                        null
                    } else {
                        viewModel.trailerService.resolveYoutubeTrailer(
                            "https://www.youtube.com/watch?v=" + youtubeId,
                            meta.name,
                            year,
                        )
                    }
                }
                val videoUrl = trailer?.videoUrl
                val audioUrl = trailer?.audioUrl
                // Loading is always cleared, and the state is replaced only when a URL or the flag
                // actually changes.
                uiState.update { state ->
                    if (state.trailerUrl != videoUrl || state.trailerAudioUrl != audioUrl || state.isTrailerLoading) {
                        state.copy(trailerUrl = videoUrl, trailerAudioUrl = audioUrl, isTrailerLoading = false)
                    } else {
                        state
                    }
                }
                // Autoplay starts only when a video URL was found.
                if (videoUrl != null && viewModel.trailerAutoplay) {
                    viewModel.startTrailerPlayback()
                }
                Unit
            }
            10 -> (second as LockableState).api.getPlayback(
                receiver as String,
                third as String,
                fourth as String?,
                fifth as String?,
            )
            else -> throw IllegalArgumentException("SlotContent kind $kind is not built")
        }
    }
}
