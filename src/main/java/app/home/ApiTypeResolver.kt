package app.home

import com.sysalin.tv.domain.model.MetaPreview
import tmdb.TmdbEnrichment

/** Home's item helpers that the shrinker put under one name. */
object ApiTypeResolver {
    /**
     * A home item with what TMDB gave for it ([enrichment]), as the TMDB settings allow: artwork
     * (background, logo, poster) and basic info (description, release, rating); unchanged when
     * enrichment is off ([enabled]) or TMDB has nothing for it.
     */
    @JvmStatic
    fun mergeItem(viewModel: HomeViewModel, enabled: Boolean, enrichment: TmdbEnrichment, preview: MetaPreview): MetaPreview {
        val tmdb = enrichment.items[preview.id]
        if (!enabled || tmdb == null) return preview
        val settings = viewModel.tmdbSettings
        val withArtwork = if (!settings.useArtwork) preview else preview.copy(
            background = tmdb.background ?: preview.background,
            logo = tmdb.logo ?: preview.logo,
            poster = tmdb.poster ?: preview.poster,
        )
        return if (!settings.useBasicInfo) withArtwork else withArtwork.copy(
            description = tmdb.description ?: preview.description,
            releaseInfo = tmdb.releaseInfo ?: preview.releaseInfo,
            imdbRating = tmdb.imdbRating ?: preview.imdbRating,
        )
    }

    /** An item was opened: its row gets focus back on return. */
    @JvmStatic
    fun onItemClicked(viewModel: HomeViewModel, preview: MetaPreview) = viewModel.onItemOpened(preview.id)

    /** An item was long-pressed: its details load for its options. */
    @JvmStatic
    fun onItemLongClicked(viewModel: HomeViewModel, preview: MetaPreview) = viewModel.onModernPreviewRequested(preview)
}
