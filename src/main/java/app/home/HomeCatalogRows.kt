package app.home

import com.sysalin.tv.data.local.LayoutPreferenceDataStore

/** Sizes of home's catalog rows. */
object HomeCatalogRows {
    /** A small card's width in dp: the poster card's default width. */
    @JvmField
    val SmallCardWidthDp: Float = LayoutPreferenceDataStore.DEFAULT_POSTER_CARD_WIDTH_DP.toFloat()

    /**
     * The image that stands behind home while a continue-watching or upcoming entry has focus: its
     * backdrop, or its landscape poster first when [preferLandscape] (the user's custom one), else its poster.
     */
    @JvmStatic
    fun continueWatchingArtwork(target: ActionTarget, preferLandscape: Boolean): String? = when (target) {
        is InProgress -> (if (preferLandscape) target.customLandscapePoster else null)
            ?: target.progress.backdrop ?: target.originalPoster ?: target.progress.poster
        is NextUp -> (if (preferLandscape) target.customLandscapePoster else null)
            ?: target.info.backdrop ?: target.originalPoster ?: target.info.poster
    }
}
