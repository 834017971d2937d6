/*
 * Forwards each of three layout entry points to its matching layout composable, and maps each
 * HomeLayout value to a small case number. Each forwarder takes loosely typed, nullable arguments
 * and narrows them before the call. It requires the view model (and the card style, where taken)
 * to be present, treats a missing overlay flag as false, and casts each untyped function to the
 * shape the layout expects. The case table is built once and indexed by a layout's ordinal.
 */
package app.home

import app.ui5.PosterCardStyle
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.MetaPreview

/**
 * Home's three layouts under the names and compiled form that app.ui.HomeLayoutContent calls: the standard layout is
 * [ClassicHomeLayout], the alternate one [GridHomeLayout] and the compact one [ModernHomeLayout] (same arguments in
 * the same order).
 */
@Suppress("UNCHECKED_CAST")
object HomeLayouts {
    /**
     * A null viewModel or posterCardStyle throws NullPointerException here. A null
     * isLoadingOverlayVisible becomes false through the == true test. The function casts are
     * unchecked because of erasure, so a lambda of the wrong shape passes here and fails only when
     * the layout invokes it.
     */
    fun StandardLayout(
        viewModel: HomeViewModel?, uiState: HomeUiState, posterCardStyle: PosterCardStyle?, onNavigateToDetail: Function3<*, *, *, *>?,
        onCatalogSeeAll: Function1<*, *>?, onContinueWatchingClick: Function1<*, *>?, onCollectionClick: Function1<*, *>?,
        isLoadingOverlayVisible: Boolean?, onPlayEpisode: Function3<*, *, *, *>?, onResumePlayback: Function2<*, *, *>?,
        isWatched: Function1<*, *>?, onPosterLongPress: Function2<*, *, *>?, composer: h1.o_2, changed: Int,
    ) = ClassicHomeLayout(
        viewModel!!, uiState, posterCardStyle!!, onNavigateToDetail as (String, String, String?) -> Unit,
        onCatalogSeeAll as (CatalogRow) -> Unit, onContinueWatchingClick as (MetaPreview) -> Unit, onCollectionClick as (String) -> Unit,
        isLoadingOverlayVisible == true, onPlayEpisode as (String, String, String?) -> Unit, onResumePlayback as (String, String) -> Unit,
        isWatched as (String) -> Boolean, onPosterLongPress as (MetaPreview, String?) -> Unit,
    )

    /**
     * Same narrowing as StandardLayout, in the same argument order, but handed to GridHomeLayout.
     */
    fun AlternateLayout(
        viewModel: HomeViewModel?, uiState: HomeUiState, posterCardStyle: PosterCardStyle?, onNavigateToDetail: Function3<*, *, *, *>?,
        onCatalogSeeAll: Function1<*, *>?, onContinueWatchingClick: Function1<*, *>?, onCollectionClick: Function1<*, *>?,
        isLoadingOverlayVisible: Boolean?, onPlayEpisode: Function3<*, *, *, *>?, onResumePlayback: Function2<*, *, *>?,
        isWatched: Function1<*, *>?, onPosterLongPress: Function2<*, *, *>?, composer: h1.o_2, changed: Int,
    ) = GridHomeLayout(
        viewModel!!, uiState, posterCardStyle!!, onNavigateToDetail as (String, String, String?) -> Unit,
        onCatalogSeeAll as (CatalogRow) -> Unit, onContinueWatchingClick as (MetaPreview) -> Unit, onCollectionClick as (String) -> Unit,
        isLoadingOverlayVisible == true, onPlayEpisode as (String, String, String?) -> Unit, onResumePlayback as (String, String) -> Unit,
        isWatched as (String) -> Boolean, onPosterLongPress as (MetaPreview, String?) -> Unit,
    )

    /**
     * Takes neither a card style nor an episode handler, so only viewModel must be non-null. The
     * other arguments shift position compared with the two layouts above.
     */
    fun CompactLayout(
        viewModel: HomeViewModel?, uiState: HomeUiState, onNavigateToDetail: Function3<*, *, *, *>?, onCatalogSeeAll: Function1<*, *>?,
        onContinueWatchingClick: Function1<*, *>?, onCollectionClick: Function1<*, *>?, isLoadingOverlayVisible: Boolean?,
        onResumePlayback: Function2<*, *, *>?, isWatched: Function1<*, *>?, onPosterLongPress: Function2<*, *, *>?,
        composer: h1.o_2, changed: Int,
    ) = ModernHomeLayout(
        viewModel!!, uiState, onNavigateToDetail as (String, String, String?) -> Unit, onCatalogSeeAll as (CatalogRow) -> Unit,
        onContinueWatchingClick as (MetaPreview) -> Unit, onCollectionClick as (String) -> Unit, isLoadingOverlayVisible == true,
        onResumePlayback as (String, String) -> Unit, isWatched as (String) -> Boolean, onPosterLongPress as (MetaPreview, String?) -> Unit,
    )
}

/** javac's switch map over [HomeLayout] as HomeLayoutContent reads it: classic 1, grid 2, modern 3 (the order home lists them). */
object HomeLayoutMappings {
    /**
     * Sized to the number of HomeLayout constants, so every ordinal has a slot. A constant not set
     * below keeps the value 0.
     */
    @JvmField
    val `$SwitchMap$com$sysalin$tv$domain$model$HomeLayout` = IntArray(HomeLayout.values().size).also {
        // Indexed by ordinal rather than by declaration position. For example, HomeLayout.GRID
        // looks up it[GRID.ordinal] and yields 2, whatever its place in the enum.
        it[HomeLayout.CLASSIC.ordinal] = 1
        it[HomeLayout.GRID.ordinal] = 2
        it[HomeLayout.MODERN.ordinal] = 3
    }
}
