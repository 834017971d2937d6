/*
 * Picks a source for related titles (Simkl, Trakt or TMDB) from the tracking settings, fetches
 * them, filters them, and stores them in the view model's UI state only if that state still shows
 * the same title. It also resolves addon streams through the controller's cache checker in batches
 * of five and rewrites the matching streams in the controller's state, rebuilding the full and
 * visible stream lists after each batch. Settings come from flows read with first(), so each call
 * uses the values current at that moment.
 */
package app.ui

import android.util.Log
import release.ReleaseDateFilter
import com.sysalin.tv.data.local.TrackingProvider
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.Stream
import app.util.ScreenFilters
import app.util.applyPatternToPreviews
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.stream.ui.AutoNextController
import app.bellebex.StreamKeys
import app.catalog.CatalogKind

/**
 * Loads the related-titles rail for [MetaDetailsViewModel] and refreshes resolved addon
 * streams for [AutoNextController].
 */
internal object MetaDetailsRelatedLoader {

    /**
     * Simkl is chosen when it is the provider and authenticated. Trakt needs the Trakt toggle, the
     * Trakt provider and a movie, series or TV type, falling back to apiType strings that include
     * "show". Otherwise TMDB is used, which clears the list and returns early when TMDB or More
     * like this is off.
     */
    suspend fun loadRelated(vm: MetaDetailsViewModel, meta: Meta) {
        val source = when {
            vm.trackingProvider == TrackingProvider.SIMKL && vm.simklAuthService.authStateFlow.value.isAuthenticated -> RelatedSource.SIMKL
            vm.traktEnabled && vm.trackingProvider == TrackingProvider.TRAKT && when (meta.type) {
                ContentType.MOVIE, ContentType.SERIES, ContentType.TV -> true
                else -> listOf("movie", "series", "tv", "show").contains(meta.apiType)
            } -> RelatedSource.TRAKT
            else -> {
                val tmdbSettings = vm.tmdbSettingsDataStore.settings.first()
                if (!tmdbSettings.enabled || !tmdbSettings.useMoreLikeThis) {
                    vm.uiState.update { it.copy(list = emptyList(), source = null) }
                    return
                }
                RelatedSource.TMDB
            }
        }
        // Each branch logs a warning and yields an empty list on failure instead of throwing.
        val related = when (source) {
            RelatedSource.TRAKT -> runCatching { vm.traktRelatedService.getRelated(meta, vm.itemId, vm.itemType) }
                .onFailure { e -> Log.w("MetaDetailsViewModel", "Failed to load Trakt related titles for ${meta.id}: ${e.message}") }
                .getOrDefault(emptyList())
            RelatedSource.TMDB -> {
                val tmdbSettings = vm.tmdbSettingsDataStore.settings.first()
                val contentType = vm.resolveContentType(meta)
                // The meta's own id and resolved type are tried first, then the view model's item
                // id and type.
                val tmdbId = vm.tmdbIdResolver.resolveTmdbId(meta.id, contentType.toApiString(), meta.imdbId)
                    ?: vm.tmdbIdResolver.resolveTmdbId(vm.itemId, vm.itemType, meta.imdbId)
                // Neither lookup gave an id, so the rail is cleared and nothing is fetched.
                if (tmdbId.isNullOrBlank()) {
                    vm.uiState.update { it.copy(list = emptyList(), source = null) }
                    return
                }
                runCatching { vm.tmdbMetadataService.getMoreLikeThis(tmdbId, contentType, tmdbSettings.language) }
                    .onFailure { e -> Log.w("MetaDetailsViewModel", "Failed to load More like this for ${meta.id}: ${e.message}") }
                    .getOrDefault(emptyList())
            }
            RelatedSource.SIMKL -> runCatching { vm.simklRelatedService.getRecommendations(meta, vm.itemId) }
                .onFailure { e -> Log.w("MetaDetailsViewModel", "Failed to load Simkl related titles for ${meta.id}: ${e.message}") }
                .getOrDefault(emptyList())
        }
        // The poster pattern and screen filters together decide which previews pass for the
        // DETAILS catalog kind.
        val catalogIds = vm.cardDepthStore.posterPattern.first()
        val blockedProviders = vm.cardDepthStore.screenFilters.first()
        // Drops the titles that the release-date filter excludes as of today.
        val releasedFiltered = if (vm.cardDepthStore.hideUnreleasedContent.first()) {
            val today = LocalDate.now()
            related.filterNot { ReleaseDateFilter.isUnreleased(it, today) }
        } else {
            related
        }
        val filtered = releasedFiltered.applyPatternToPreviews(
            ScreenFilters.filterByScreen(catalogIds, CatalogKind.DETAILS, blockedProviders)
        )
        vm.uiState.update { state ->
            val currentMeta = state.meta
            // This drops a stale result when the screen moved to another title while loading; a
            // null meta still accepts it. The source is cleared when nothing survived filtering.
            if (currentMeta == null || currentMeta.id == meta.id) {
                state.copy(
                    list = filtered,
                    source = if (filtered.isEmpty()) null else source
                )
            } else {
                state
            }
        }
    }

    /**
     * Resolves the streams of [newAddons] in batches of five and merges each resolved batch
     * into the controller's state; addons that show up in the state meanwhile are handled in
     * further rounds until none is left.
     */
    suspend fun loadAddonStreams(controller: AutoNextController, scope: CoroutineScope, newAddons: ArrayList<AddonStreams>) {
        val state = controller.uiState
        var pending: List<AddonStreams> = newAddons
        // Each round flattens the streams of all pending addons, so one batch of five can span
        // several addons.
        while (pending.isNotEmpty()) {
            val flatStreams = ArrayList<Stream>()
            for (addon in pending) {
                flatStreams.addAll(addon.streams)
            }
            for (batch in flatStreams.chunked(5)) {
                // Cancellation is checked before and after the resolve, so a cancelled scope stops
                // before the state is touched.
                scope.ensureActive()
                // The checker takes addon groups, so the batch goes in a nameless group. Only the
                // first returned group is read, and if none comes back the batch is kept as it
                // was.
                val request = AddonStreams("", null, batch)
                val resolvedAddons = withContext(Dispatchers.Default) {
                    controller.bellebexCacheChecker.resolveCachedStreams(listOf(request))
                }
                val resolved = resolvedAddons.firstOrNull()?.streams ?: batch
                scope.ensureActive()
                // Matching is by StreamKeys.keyOf, so a resolved stream replaces every stream in
                // the state with the same key, in any addon.
                val resolvedByKey = resolved.associateBy { StreamKeys.keyOf(it) }

                state.update { current ->
                    val addonStreams = current.addonStreams.map { addon ->
                        addon.copy(streams = addon.streams.map { stream ->
                            resolvedByKey[StreamKeys.keyOf(stream)] ?: stream
                        })
                    }
                    val allStreams = ArrayList<Stream>()
                    for (addon in addonStreams) {
                        allStreams.addAll(addon.streams)
                    }
                    val selectedAddonName = current.selectedAddonFilter
                    val filteredStreams: List<Stream> = if (selectedAddonName == null) {
                        allStreams
                    } else {
                        allStreams.filter { it.addonName == selectedAddonName }
                    }
                    // The controller keeps the whole filtered list, while the state keeps only the
                    // visible prefix.
                    controller.filteredStreams = filteredStreams
                    // Keep at least as many streams visible as before, and at least 100 where available.
                    val visibleCount = current.filteredStreams.size
                        .coerceAtLeast(minOf(100, filteredStreams.size))
                        .coerceAtMost(filteredStreams.size)
                    // Example: 30 were visible and 250 now match, so max(30, 100) = 100 are shown.
                    // With 120 visible and 80 matching, max(120, 80) = 120 is capped to 80.
                    val visibleStreams = if (visibleCount < filteredStreams.size) {
                        filteredStreams.subList(0, visibleCount)
                    } else {
                        filteredStreams
                    }
                    val updated = current.copy(
                        addonStreams = addonStreams,
                        allStreams = allStreams,
                        filteredStreams = visibleStreams
                    )
                    // The existing instance is kept when nothing changed.
                    if (updated == current) current else updated
                }
            }
            // Pending addons count as loaded only after all their batches. The next round takes
            // any addon whose name is still not loaded, and the loop ends once every addon name in
            // the state is marked loaded.
            controller.loadedAddonNames = controller.loadedAddonNames + pending.map { it.addonName }.toSet()
            pending = state.value.addonStreams.filter { it.addonName !in controller.loadedAddonNames }
        }
    }
}
