package app.search

import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.MetaPreview

/**
 * UI state of the search screen.
 */
data class SearchUiState(
    val query: String,
    val submittedQuery: String,
    val isSearching: Boolean,
    val errorMessage: String?,
    val catalogRows: List<CatalogRow>,
    val installedAddons: List<Addon>,
    val discoverLocation: DiscoverLocation,
    val discoverInitialized: Boolean,
    val discoverLoading: Boolean,
    val discoverLoadingMore: Boolean,
    val discoverCatalogs: List<DiscoverCatalog>,
    val selectedDiscoverType: String,
    val selectedDiscoverCatalogKey: String?,
    val selectedDiscoverGenre: String?,
    val discoverResults: List<MetaPreview>,
    val pendingDiscoverResults: List<MetaPreview>,
    val discoverHasMore: Boolean,
    val discoverPage: Int,
    val posterLabelsEnabled: Boolean,
    val catalogAddonNameEnabled: Boolean,
    val catalogTypeSuffixEnabled: Boolean,
    val posterCardWidthDp: Int,
    val posterCardHeightDp: Int,
    val posterCardCornerRadiusDp: Int,
    val recentSearches: List<String>,
    val suggestions: List<String>,
    val settingEnabled: Boolean = true,
)
