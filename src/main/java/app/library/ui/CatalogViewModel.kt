/*
 * Turns the repository's selected server libraries into shelves for the UI. Each time catalogFlow
 * emits, every reference is fetched in order and cached by its key, and the whole list is then
 * published through state. A newer emission cancels an unfinished pass, so state holds a list
 * built from a single emission. A failed fetch becomes a shelf that carries a failure status and
 * does not end the collection.
 */
package app.library.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mediaserver.ServerFailure
import app.privavia.toFailureStatus
import app.mediaserver.LibraryRepository
import app.mediaserver.ServerCatalog
import app.mediaserver.ServerLibraryRef
import app.util.HashUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CatalogViewModel(private val serverCatalog: ServerCatalog, repository: LibraryRepository) : ViewModel() {
    val catalogFlow = repository.catalogFlow
    /** The library's server shelves: null while they load, one a selected library of each enabled connection. */
    private val mutableState = MutableStateFlow<List<LibraryServerShelf>?>(null)
    val state: StateFlow<List<LibraryServerShelf>?> = mutableState.asStateFlow()
    private val cache = mutableMapOf<String, LibraryServerShelf>()
    private var lastKey: String? = null
    private var requestId: Int? = null
    /**
     * collectLatest cancels the pass still running when a new list arrives. State stays null until
     * the first list is fully fetched, and an empty list publishes an empty list.
     */
    private var refreshJob: Job? = viewModelScope.launch {
        // The connections' libraries as shelves, fetched again whenever the selection changes.
        catalogFlow.collectLatest { refs -> mutableState.value = refs.map { ref -> fetchCatalogRow(ref).also { cache[it.key] = it } } }
    }

    private suspend fun fetchCatalogRow(ref: ServerLibraryRef): LibraryServerShelf {
        // Joining connection id and library id keeps the same library id on two connections as
        // distinct keys.
        val key = HashUtils.combine(ref.connection.id, ":", ref.library.id)
        val name = HashUtils.combine(ref.connection.name, " · ", ref.library.name)
        return try {
            val items = serverCatalog.fetchRow(ref.connection.id, ref.library.id)
            LibraryServerShelf(key, name, row = items)
        } catch (error: CancellationException) {
            // Rethrown so that collectLatest can cancel this fetch. The catch below would
            // otherwise turn the cancellation into a failure shelf.
            throw error
        } catch (error: Exception) {
            // FAILED is used when toFailureStatus yields null.
            LibraryServerShelf(key, name, failure = error.toFailureStatus() ?: ServerFailure.FAILED)
        }
    }
}
