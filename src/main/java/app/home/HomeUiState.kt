package app.home

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.MetaPreview

/**
 * What the home screen shows: the catalog rows from the installed addons, the hero items, the
 * continue-watching entries (those past the visible limit stay hidden), and the loading state.
 * [error] is the message shown instead of rows (some callers wrote it as errorMessage).
 */
data class HomeUiState(
    val isLoading: Boolean = true,
    val error: String? = null,
    val catalogRows: List<CatalogRow> = emptyList(),
    val visibleRows: List<CatalogRow> = emptyList(),
    val heroItems: List<MetaPreview> = emptyList(),
    val continueWatchingItems: List<ActionTarget> = emptyList(),
    val hiddenContinueWatchingItems: List<ActionTarget> = emptyList(),
    val homeLayout: HomeLayout = HomeLayout.CLASSIC,
    val installedAddonCount: Int = 0,
    val showCatalogTypeLabel: Boolean = false,
    val settingsLoaded: Boolean = false,
    val loadedItemKeys: Set<String> = emptySet(),
    val heroSectionEnabled: Boolean = true,
    val collectionsEnabled: Boolean = true,
    val gridItems: List<HomeGridItem> = emptyList(),
    val visibleGridItems: List<HomeGridItem> = emptyList(),
    val modernHomeRows: List<CatalogRow> = emptyList(),
)
