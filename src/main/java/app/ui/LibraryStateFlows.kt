package app.ui

import app.data.LibraryRepositoryImpl
import app.library.ui.LibrarySortOption
import com.sysalin.tv.domain.model.LibraryEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

// The library flows that HomeContentCollector reads under MetaDetailsViewModel's name, fed from the
// library repository's stored entries.

/** A type's library entries (HomeContentCollector branches 2 and 3). */
fun LibraryRepositoryImpl.observeItems(type: String): Flow<List<LibraryEntry>> =
    observeAllItems().map { entries -> entries.filter { it.type == type } }

/** Whether the library holds an item; every change of the library is a refresh event. */
class ItemStateRepository(private val repository: LibraryRepositoryImpl) {
    fun observeItemState(itemId: String, itemType: String): Flow<Boolean> =
        repository.observeAllItems().map { entries -> entries.any { it.id == itemId && it.type == itemType } }

    val refreshEvents: Flow<Unit> = repository.observeAllItems().map { }
}

/** The layout's rows of a type: its first [Preferences.rowLimit] library entries. */
class LibraryLayoutPreferences(private val repository: LibraryRepositoryImpl) {
    class Preferences {
        val rowLimit = MutableStateFlow(20)
    }

    val preferences = Preferences()

    fun observeLayoutItems(limit: Int, type: String): Flow<List<LibraryEntry>> =
        repository.observeItems(type).map { it.take(limit) }
}

/** Kind 0: the library's sort order out of its view settings. */
class SettingsSelectorFlow(settings: StateFlow<LibrarySortOption>, val kind: Int) : Flow<LibrarySortOption> by settings

/** The layout's rows first, then the type's other entries in the chosen name order. */
class LibraryItemsCombiner(private val viewModel: MetaDetailsViewModel) : suspend (Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(layout: Any?, items: Any?, sort: Any?): Any? {
        val rows = layout as List<LibraryEntry>
        val rest = (items as List<LibraryEntry>).filter { entry -> rows.none { it.id == entry.id } }
        return rows + when (sort) {
            LibrarySortOption.NAME_ASC -> rest.sortedBy { it.name }
            LibrarySortOption.NAME_DESC -> rest.sortedByDescending { it.name }
            else -> rest
        }
    }
}
