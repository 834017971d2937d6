package app.home

import app.ui5.PosterCardStyle
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview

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

    /**
     * Home's classic rows in the compiled form that their restart lambda (HomeScreenWrapper) calls: they lay out as
     * [ClassicHomeContent] does, focus restored from [focusState]. The row loader, item focus and focus-restored
     * callbacks of this form take other arguments than ClassicHomeContent's, which has none of them run.
     */
    @JvmStatic
    fun HomeCatalogRowsContent(
        uiState: HomeUiState, posterCardStyle: PosterCardStyle, focusState: CatalogScrollState,
        rowScrollPositions: MutableMap<String, Int>, rowFocusPositions: MutableMap<String, Int>,
        onNavigateToDetail: (String, String, String?) -> Unit, onCatalogSeeAll: (CatalogRow) -> Unit,
        onContinueWatchingClick: (MetaPreview) -> Unit, onCollectionClick: (String) -> Unit, isLoadingOverlayVisible: Boolean,
        onPlayEpisode: (String, String, String?) -> Unit, onResumePlayback: (String, String) -> Unit,
        onLoadMore: Function4<Any?, Any?, Any?, Any?, Any?>, isWatched: (String) -> Boolean,
        onPosterLongPress: (MetaPreview, String?) -> Unit, onContinueWatchingRemove: (ActionTarget) -> Unit,
        onCatalogRowVisible: (String) -> Unit, onCatalogItemFocused: Function8<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>,
        onRowFocused: (Int) -> Unit, focusRestoreVersion: Int, onItemFocused: (Int, Int, String) -> Unit,
        onFocusRestored: Function1<Any?, Any?>, composer: h1.o_2, changed: Int, defaults: Int,
    ) = ClassicHomeContent(
        uiState, posterCardStyle,
        HomeFocusState(focusState.focusedRow, focusState.focusedIndex, focusState.focusedItemKey, focusState.focusedItemKey != null),
        rowScrollPositions, rowFocusPositions, onNavigateToDetail, onCatalogSeeAll, onContinueWatchingClick, onCollectionClick,
        isLoadingOverlayVisible, onPlayEpisode, onResumePlayback, {}, isWatched, onPosterLongPress, onContinueWatchingRemove,
        onCatalogRowVisible, { _, _ -> }, onRowFocused, focusRestoreVersion, onItemFocused, {},
    )
}
