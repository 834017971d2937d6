package app.library.ui

import app.catalog.CatalogKind
import app.cloud.ContentLoadState
import cloud.LibraryCloudCatalog
import cloud.LibraryCloudStream
import cloud.LibraryCloudType
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import data.sync.TrackingProvider

/** The library's sort orders, by the key they are saved under; the ordinal picks the comparator. */
enum class LibrarySortOption(val key: String) {
    DEFAULT("default"),
    ADDED_DESC("added_desc"),
    ADDED_ASC("added_asc"),
    RELEASE_DESC("release_desc"),
    RELEASE_ASC("release_asc"),
    NAME_ASC("name_asc"),
    NAME_DESC("name_desc");

    companion object {
        /** The device library has no source order, so DEFAULT is not offered there. */
        val defaultOptions = entries.filter { it != DEFAULT }
        /** A list service's lists add their own order (DEFAULT). */
        val providerOptions = entries.toList()
        val privaviaOptions = providerOptions
    }
}

/** The sort order under the name that the library's option actions use. */
typealias LibraryTarget = LibrarySortOption

/** The quick filter: every entry, the watched ones, or the unwatched ones (a filter chip's option: app.ui.ActionBar's last kind). */
enum class LibraryQuickFilter : filters.FilterOption { ALL, WATCHED, UNWATCHED }

/** The picker's name for the quick filter (all, watched, unwatched). */
typealias FilterSpec = LibraryQuickFilter

/** What the library screen shows: the source's entries, the filters chosen and what they leave. */
typealias LibraryUiState = CloudLibraryUiState

/** The library's view model under the name that its collectors and the grid's rows use. */
typealias CloudLibraryViewModel = LibraryViewModel

/** What the library screen shows, under the name that its Java collectors use. */
data class CloudLibraryUiState(
    val sourceMode: LibrarySourceMode = LibrarySourceMode.LOCAL,
    val items: List<LibraryEntry> = emptyList(),
    /** Until the source's first entries arrive; then when they did (ms). */
    val isLoading: Boolean = true,
    val loadedAt: Long = 0L,
    val filteredItems: List<LibraryEntry> = emptyList(),
    val sortOption: LibrarySortOption = LibrarySortOption.ADDED_DESC,
    val sortOptionGeneration: Long = 0L,
    val sortSnapshot: LibraryProviderOrder? = null,
    val quickFilter: LibraryQuickFilter = LibraryQuickFilter.ALL,
    val selectedTypeTab: LibraryTypeTab? = null,
    val selectedGenreKey: String? = null,
    val selectedYearKey: String? = null,
    val typeTabs: List<LibraryTypeTab> = emptyList(),
    val genreTabs: List<FilterOption> = emptyList(),
    val yearTabs: List<FilterOption> = emptyList(),
    val watchedSeriesIds: Set<String> = emptySet(),
    val watchedMovieIds: Set<String> = emptySet(),
    val posterPattern: String = "",
    val posterPatternScopes: Set<CatalogKind> = emptySet(),
    val isSignedIn: Boolean = false,
    val isTrackingAuthenticated: Boolean = false,
    val availableSortOptions: List<LibrarySortOption> = LibrarySortOption.defaultOptions,
    /** The personal list that list management acts on. */
    val selectedTypeKey: String? = null,
    val isRefreshing: Boolean = false,
    val canAddToCloudFolder: Boolean = false,
    val cloudLibraryCapabilities: data.sync.AddonCapabilities? = null,
    val listProvider: TrackingProvider? = null,
    val listTabs: List<LibraryListTab> = emptyList(),
    val selectedListTabKey: String? = null,
    val activeListKey: String? = null,
    val isListManagementActive: Boolean = false,
    val listEditor: LibraryListEditorState? = null,
    val isBusy: Boolean = false,
    val error: String? = null,
    val message: String? = null,
    val cloudCatalog: LibraryCloudCatalog = LibraryCloudCatalog(),
    val cloudFilteredItems: List<LibraryCloudStream> = emptyList(),
    val cloudProviderTabs: List<FilterOption> = emptyList(),
    val cloudTypeTabs: List<FilterOption> = emptyList(),
    val selectedCloudProviderKey: String? = null,
    val selectedCloudType: LibraryCloudType? = null,
    val cloudSearchQuery: String = "",
    val resolvingCloudFileKey: String? = null,
    /** What a list service's lists leave to show (CacheEntry kind 0), the sort key picked there, and the shown content's version. */
    val contentLoadState: ContentLoadState? = null,
    val selectedSortKey: String? = null,
    val contentVersion: Long = 0L,
    /** The grid's first visible entry and its offset, the search text and the entries picked (CacheEntry kinds 1-3). */
    val positionIndex: Int = 0,
    val positionOffset: Int = 0,
    val query: String = "",
    val selectedKeys: Set<String> = emptySet(),
    /** The title field's text and the on/off switch of the library's action row (RowItemContent2). */
    val title: String = "",
    val isEnabled: Boolean = true,
) {
    /** The source's first entries have arrived. */
    val isLoaded: Boolean get() = !isLoading

    companion object {
        /**
         * The copy that compiled callers make: the 42 values in their order, then two masks whose
         * clear bits pick the values taken. The callers take the watched movie ids (25) or the
         * watched series ids (26).
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun copyWith(state: CloudLibraryUiState, vararg values: Any?): CloudLibraryUiState {
            val mask = values[42] as Int
            fun <T> taken(index: Int, current: T) = if (mask and (1 shl index) == 0) values[index] as T else current
            return state.copy(watchedMovieIds = taken(25, state.watchedMovieIds), watchedSeriesIds = taken(26, state.watchedSeriesIds))
        }
    }
}
