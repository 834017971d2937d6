/*
 * Loads extra metadata for the selected home preview once the selection has held for 600 ms, and
 * includes a helper that returns focus to a list after it is scrolled to the top. PreviewLoader
 * tries TMDB enrichment when the settings allow it and falls back to the addon meta repository for
 * the logo and background. It records progress in the view model's enrichedIds, artworkIds and
 * pendingIds sets, which also stop repeat loads for the same id. It pushes the changed item back
 * into its row and always clears selectedId if it still points at this preview.
 */
package app.stream.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import app.data.MetaError
import app.data.MetaLoaded
import app.home.HomeViewModel
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

/**
 * Does nothing when there is no selected key or skip is set; otherwise it scrolls to index 0
 * before trying to focus.
 */
private class FocusRestorer(
        private val selectedKey: String?,
        private val skip: Boolean,
        private val listState: LazyListState,
        private val isFocused: MutableState<Boolean>,
        private val focusRequester: FocusRequester,
    ) {
        suspend fun run(scope: CoroutineScope) {
            if (selectedKey == null || skip) return
            listState.scrollToItem(0, 0)
            // Retry the focus request once per frame until it sticks, for at most 30 frames.
            repeat(30) {
                withFrameNanos { }
                if (isFocused.value) return
                // A throwing requestFocus is caught, so the loop simply tries again on the next
                // frame.
                runCatching { focusRequester.requestFocus() }
            }
        }
    }

internal class PreviewLoader(
        private val viewModel: HomeViewModel,
        private val preview: MetaPreview,
    ) {
        suspend fun run(scope: CoroutineScope) {
            // After the wait, a selection that has moved to another id ends the run, so items that
            // are only passed over trigger no loading.
            delay(600L)
            if (viewModel.selectedId != preview.id) return
            // An id already in enrichedIds or artworkIds was handled by an earlier run.
            if (preview.id in viewModel.enrichedIds || preview.id in viewModel.artworkIds) return
            val settings = viewModel.tmdbSettingsRepository.tmdbSettings.first()
            val layout = viewModel.uiState.value.homeLayout
            // For example, enabled with the MODERN layout and modernHomeEnabled false gives false,
            // so TMDB is skipped.
            val applicable = settings.enabled && (layout != HomeLayout.MODERN || settings.modernHomeEnabled)
            // When this flag is false, the addon meta repository is never queried.
            val need = viewModel.layoutPreferences.tmdbEnabledFlow.first()
            if (!applicable && !need) return
            try {
                var gotTmdb = false
                if (applicable) {
                    val tmdbId =
                        runCatching { viewModel.tmdbIdResolver.resolveTmdbId(preview.id, preview.apiType, null) }
                            .getOrNull()
                    if (tmdbId != null) {
                        val enrichment =
                            runCatching {
                                    viewModel.tmdbMetadataService.fetch(
                                        tmdbId = tmdbId,
                                        mediaType = preview.type,
                                        language = settings.language,
                                    )
                                }
                                .getOrNull()
                        if (enrichment != null) {
                            viewModel.enrichedIds.add(preview.id)
                            val artworkOff = !settings.useArtwork
                            val previewLogoAvailable = !preview.logo.isNullOrBlank()
                            // With artwork off and no preview logo, the id stays out of artworkIds
                            // so the logo step after the fallback can still fetch it.
                            if (artworkOff && previewLogoAvailable) {
                                viewModel.artworkIds.add(preview.id)
                                viewModel.pendingIds.add(preview.id)
                            } else if (!artworkOff) {
                                viewModel.artworkIds.add(preview.id)
                                viewModel.pendingIds.add(preview.id)
                            }
                            viewModel.applyEnrichment(preview.id) { item ->
                                viewModel.mergeEnrichment(item, enrichment, settings)
                            }
                            // Without a logo the row is refreshed once the addon artwork has arrived.
                            if (!artworkOff || previewLogoAvailable || !need) {
                                findRowItem()?.let { viewModel.updateRowItem(it, preview.id) }
                                viewModel.notifyChanged()
                            }
                            gotTmdb = true
                        }
                    }
                }
                // This is the fallback when TMDB was not applicable, found no id or failed to
                // fetch. The id is marked before the suspending call, so a later run for it stops
                // at the early check.
                if (!gotTmdb && need && preview.id !in viewModel.artworkIds) {
                    viewModel.artworkIds.add(preview.id)
                    val result =
                        viewModel.metaRepository
                            .observe(preview.apiType, preview.id, preview.sourceAddonBaseUrl)
                            .first { it is MetaLoaded || it is MetaError }
                    if (result is MetaLoaded) {
                        viewModel.pendingIds.add(preview.id)
                        val meta = result.data
                        viewModel.applyEnrichment(preview.id) { item ->
                            item.copy(logo = meta.logo ?: item.logo, background = meta.background ?: item.background)
                        }
                        findRowItem()?.let { viewModel.updateRowItem(it, preview.id) }
                    } else if (result is MetaError && result.code == -9999) {
                        viewModel.pendingIds.add(preview.id)
                        findRowItem()?.let { viewModel.updateRowItem(it, preview.id) }
                    }
                }
                // The logo step runs only after TMDB succeeded while useArtwork was off.
                if (!gotTmdb || settings.useArtwork) return
                val previewHasLogo = !preview.logo.isNullOrBlank()
                // This covers the case the earlier row refresh skipped: TMDB data with no logo and
                // the flag on.
                if (previewHasLogo || preview.id in viewModel.artworkIds || !need) return
                viewModel.artworkIds.add(preview.id)
                val result =
                    viewModel.metaRepository
                        .observe(preview.apiType, preview.id, preview.sourceAddonBaseUrl)
                        .first { it is MetaLoaded || it is MetaError }
                if (result is MetaLoaded) {
                    val meta = result.data
                    viewModel.applyEnrichment(preview.id) { item -> item.copy(logo = meta.logo ?: item.logo) }
                    findRowItem()?.let { viewModel.updateRowItem(it, preview.id) }
                    viewModel.pendingIds.add(preview.id)
                    viewModel.notifyChanged()
                } else {
                    viewModel.pendingIds.add(preview.id)
                    findRowItem()?.let { viewModel.updateRowItem(it, preview.id) }
                    viewModel.notifyChanged()
                }
            } finally {
                // The selection is released however the loading ends.
                if (viewModel.selectedId == preview.id) {
                    viewModel.selectedId = null
                }
            }
        }

        /**
         * Returns the first catalog item with this id, searching the rows in order, or null when
         * no row holds it.
         */
        private fun findRowItem(): MetaPreview? =
            viewModel.uiState.value.rows.firstNotNullOfOrNull { row ->
                row.catalogRow?.items?.firstOrNull { it.id == preview.id }
            }
    }
