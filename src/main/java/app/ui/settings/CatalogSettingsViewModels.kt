package app.ui.settings

import androidx.lifecycle.ViewModel
import app.addons.ui.AddonRepositoryHolder
import app.catalog.CatalogEntry
import app.flow.AddonRepository
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.enabledAddons
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation

/** The home catalogs of the installed addons, each with whether home shows it (the layout store's switched-off keys). */
class CatalogEntriesRepository(addons: AddonRepository, val layout: LayoutPreferenceDataStore) {
    val state: Flow<List<CatalogEntry>> = combine(addons.installedAddons, layout.catalogOrder, layout.disabledCatalogKeys) { list, order, off ->
        AddonRepositoryHolder.buildCatalogEntries(list.enabledAddons(), order, off).map { CatalogEntry(it.disableKey, !it.isDisabled) }
    }
    val store = CatalogEntryStore(this)
}

/** The catalog entries as one value: update stores what the transform makes of the snapshot. */
class CatalogEntryStore(private val repository: CatalogEntriesRepository) {
    suspend fun snapshot(): List<CatalogEntry> = repository.state.first()

    suspend fun update(snapshot: List<CatalogEntry>, transform: suspend (List<CatalogEntry>) -> List<CatalogEntry>) {
        val before = snapshot.associateBy { it.id }
        for (entry in transform(snapshot)) {
            if (before[entry.id]?.enabled != entry.enabled) repository.layout.setCatalogDisabled(entry.id, !entry.enabled)
        }
    }
}

/** The catalogs' list (TaggedSuspendLambda 13 keeps [uiState] to the entries while they or the switched-off keys change). */
class CatalogSourcesViewModel(val repository: CatalogEntriesRepository) : ViewModel() {
    val uiState = MutableStateFlow<List<CatalogEntry>>(emptyList())
}

/** The catalogs' switches: TaggedSuspendLambda 14 turns an entry over and keeps the failure's message. */
class CatalogEntriesViewModel(val repository: CatalogEntriesRepository) : ViewModel() {
    val uiState = MutableStateFlow(CatalogEntriesUiState())

    companion object {
        @JvmStatic
        fun errorMessage(viewModel: CatalogEntriesViewModel, error: Exception): String = error.message ?: error.toString()
    }
}

/** The catalogs' switches' state: the entries (null while the list shows the repository's), the last failure, its revision. */
data class CatalogEntriesUiState(val entries: List<CatalogEntry>? = null, val errorMessage: String? = null, val revision: Int = 0)

/** Collectors by [kind]: 2 keeps the catalogs' list to the entries of each (entries, switched-off keys) pair. */
class CollectLambda(private val kind: Int, private val viewModel: Any, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Any?) {
        (viewModel as CatalogSourcesViewModel).uiState.value = (value as Pair<*, *>).first as List<CatalogEntry>
    }
}
