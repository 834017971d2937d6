package app.collections

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import app.data.LibraryRepository
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.toLibraryEntry
import kotlinx.coroutines.CoroutineScope
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import release.ReleaseDateFilter

/** One row of a collection folder's screen: a source's catalog while it loads, once loaded, or its error. */
data class CatalogRowState(
    val label: String,
    val catalogRow: CatalogRow? = null,
    val isLoading: Boolean = true,
    val error: String? = null,
)

/** A collection folder's screen: its rows, whether unreleased titles are hidden, and how many rows hold titles. */
data class CatalogRowsState(
    val rows: List<CatalogRowState> = emptyList(),
    val hideUnreleased: Boolean = false,
    val loadedRows: Int = 0,
    val rowsVersion: Int = 0,
)

/**
 * A collection folder's screen: each source's catalog as a row, whose pages CatalogRowCollector and
 * CatalogRowUpdater apply; the layout's poster pattern and its unreleased-titles setting shape them.
 * No route opens a folder yet.
 */
class CatalogViewModel(val cardDepthStore: LayoutPreferenceDataStore, libraryRepository: LibraryRepository) : ViewModel() {
    val uiState = MutableStateFlow(CatalogRowsState())

    /** Where the folder's titles are saved: the library. */
    val repository = FolderLibrary(libraryRepository, viewModelScope)

    init {
        viewModelScope.launch { cardDepthStore.hideUnreleasedContent.collect { hide -> uiState.update { it.copy(hideUnreleased = hide) } } }
    }

    /** Counts the changes of the rows, for the screen to follow. */
    fun onRowsUpdated() = uiState.update { it.copy(rowsVersion = it.rowsVersion + 1) }

    /** Recounts the rows that hold titles. */
    fun refreshDerivedState() = uiState.update { s -> s.copy(loadedRows = s.rows.count { it.catalogRow?.items?.isNotEmpty() == true }) }
}

/** A collection folder's titles saved to the library (a card's long press, FlowCollector3). */
class FolderLibrary(private val library: LibraryRepository, private val scope: CoroutineScope) {
    /** Saves [item], listed by the addon at [addonBaseUrl], to the library (or takes it out when the library holds it). */
    fun saveItem(item: MetaPreview, addonBaseUrl: String) {
        scope.launch { library.addEntry(item.toLibraryEntry().copy(addonBaseUrl = addonBaseUrl)) }
    }
}

/** The same view model under the name that the page loader (CatalogRowUpdater) uses. */
typealias CollectionViewModel = CatalogViewModel

/** [row] without its unreleased titles when [hideUnreleased]; a [loaded] row no longer shows as loading. */
fun filterCatalogRow(row: CatalogRow, hideUnreleased: Boolean, loaded: Boolean): CatalogRow {
    val today = LocalDate.now()
    val items = if (hideUnreleased) row.items.filter { !ReleaseDateFilter.isUnreleased(it, today) } else row.items
    return row.copy(items = items, isLoading = if (loaded) false else row.isLoading)
}
