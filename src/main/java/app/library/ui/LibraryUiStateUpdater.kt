/*
 * Applies one LibraryDataBundle to the library screen's UI state. It first clears per-source
 * state, then rebuilds the state in a single update. Inside that update it decides which list,
 * type tab and sort stay selected, falling back step by step when a remembered choice no longer
 * fits. The copied state then goes through applyFilters and buildCloudFilters.
 */
package app.library.ui

import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.flow.update
import sources.LibrarySourceMapper

class LibraryUiStateUpdater(
    private val viewModel: LibraryViewModel
) : suspend (LibraryDataBundle) -> Unit {
    override suspend fun invoke(input: LibraryDataBundle) {
        val sourceMode = input.sourceMode
        val isSyncing = input.isSyncing
        val items = input.items
        val listTabs = input.listTabs
        val persistedSortKey = input.persistedSortKey
        val authState = input.authState
        val isTrackingAuthenticated = input.isTrackingAuthenticated
        val persistedListKey = input.persistedListKey
        val persistedTypeKey = input.persistedTypeKey

        val uiState = viewModel.uiState
        // This compares against the state from before this bundle, so a change of source mode
        // resets first, and so does every bundle where tracking is not authenticated.
        if (uiState.value.sourceMode != sourceMode || !isTrackingAuthenticated) {
            viewModel.resetSourceState()
        }
        // The list key is the current key if a tab with it still exists, else the persisted key if
        // it is in listTabs, else the first tab. For example, with tabs a and b, current c and
        // persisted b, the result is b.
        uiState.update { current ->
            val selectedListKey = if (LibrarySourceMapper.providerFor(sourceMode) != null && isTrackingAuthenticated) {
                (current.selectedListTabKey?.takeIf { key -> listTabs.any { it.key == key } }
                    ?: persistedListKey?.takeIf { key -> listTabs.any { it.key == key } }
                    ?: listTabs.firstOrNull()?.key)
            } else {
                // With no provider for the mode, or no tracking sign-in, no list is selected.
                null
            }
            // The type key only ever names a PERSONAL tab: the current one if it is still present,
            // else the first PERSONAL tab, else null.
            val selectedTypeKey = (current.selectedTypeKey
                ?.takeIf { key -> listTabs.any { it.key == key && it.type == LibraryListTab.Type.PERSONAL } }
                ?: listTabs.firstOrNull { it.type == LibraryListTab.Type.PERSONAL }?.key)
            // A persisted key alone gives a tab with an empty label. With neither a current nor a
            // persisted tab, the All tab is used with its localized label.
            val existingFilterTab = current.selectedTypeTab ?: persistedTypeKey?.let { key ->
                LibraryTypeTab(key, "")
            } ?: LibraryTypeTab(LibraryTypeTab.All.key, viewModel.context.getString(R.string.library_type_all))
            // The PRIVAVIA branch is checked first so it wins over the generic provider branch.
            val availableSorts = when {
                sourceMode == LibrarySourceMode.PRIVAVIA && isTrackingAuthenticated ->
                    LibrarySortOption.privaviaOptions
                LibrarySourceMapper.providerFor(sourceMode) != null && isTrackingAuthenticated ->
                    LibrarySortOption.providerOptions
                else -> LibrarySortOption.defaultOptions
            }
            val preferredSort = if (LibrarySourceMapper.providerFor(sourceMode) != null && isTrackingAuthenticated) {
                LibrarySortOption.DEFAULT
            } else {
                LibrarySortOption.ADDED_DESC
            }
            val persistedSort = persistedSortKey?.let { key ->
                LibrarySortOption.values().firstOrNull { it.key == key }
            }
            // A sort chosen in this session only applies to the profile it was chosen for
            val cachedProfileSort = viewModel.lastSortOption
                ?.takeIf { (profileId, _) -> profileId == viewModel.profileManager.activeProfileId.value }
                ?.second
            // The sort chosen in this session for this profile comes first, then the persisted
            // sort, then the current one. If that sort is not offered for this source, it is
            // replaced by the preferred sort, DEFAULT or ADDED_DESC.
            val effectiveSort = cachedProfileSort
                ?: persistedSort
                ?: current.sortOption
            val selectedSort = effectiveSort
                .takeIf { it in availableSorts }
                ?: preferredSort
            // Only a LOCAL source under a full account may add to cloud folders.
            val pureLocalAccount = sourceMode == LibrarySourceMode.LOCAL &&
                authState is com.sysalin.tv.domain.model.AuthState.FullAccount

            // isLoading is true only while syncing with no items; syncing with items already
            // listed sets only isRefreshing. Capabilities are null when the mode has no provider
            // or the registry finds none.
            viewModel.applyFilters(
                current.copy(
                    sourceMode = sourceMode,
                    items = items,
                    isTrackingAuthenticated = isTrackingAuthenticated,
                    selectedListTabKey = selectedListKey,
                    activeListKey = selectedListKey,
                    listTabs = listTabs,
                    sortOption = selectedSort,
                    availableSortOptions = availableSorts,
                    selectedTypeKey = selectedTypeKey,
                    selectedTypeTab = existingFilterTab,
                    isLoading = isSyncing && items.isEmpty(),
                    isRefreshing = isSyncing,
                    canAddToCloudFolder = pureLocalAccount,
                    cloudLibraryCapabilities = LibrarySourceMapper.providerFor(sourceMode)?.let { descriptor ->
                        viewModel.trackingProviderRegistry.find(descriptor)?.libraryProvider()?.capabilities
                    }
                )
            ).let(viewModel::buildCloudFilters)
        }
    }

}
