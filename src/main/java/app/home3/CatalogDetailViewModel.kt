/*
 * Turns saved navigation arguments into item, addon and catalog identifiers and starts loading a
 * catalog row in viewModelScope at construction, publishing results through the row, loading and
 * empty flows.
 */
package app.home3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.catalog.CatalogDetailLoader
import app.common.IconLib
import app.mediaserver.ServerCatalog
import app.mediaserver.ServerItemRef
import com.sysalin.tv.domain.model.CatalogRow
import io.sentry.config.a_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CatalogDetailViewModel(
    savedStateHandle: SavedStateHandle,
    val serverCatalog: ServerCatalog
) : ViewModel() {
    val itemId: ServerItemRef = IconLib.decodeItemRef(savedStateHandle.get<String>("itemId"))
    /**
     * Kept only if a_2.x accepts it, then a leading "server." is dropped, so "server.abc" becomes
     * "abc"; a missing or rejected value gives null.
     */
    val addonId: String? = savedStateHandle.get<String>("addonId")
        ?.takeIf { a_2.x(it) }
        ?.removePrefix("server.")
    val catalogId: String? = savedStateHandle.get<String>("catalogId")
    val _rowState = MutableStateFlow<CatalogRow?>(null)
    val _loadingState = MutableStateFlow(false)
    /** Whether the last load found no row (SuspendWork 12). */
    val isEmpty = MutableStateFlow(false)

    val rowState: MutableStateFlow<CatalogRow?> = _rowState
    val loadingState: StateFlow<Boolean> = _loadingState.asStateFlow()

    init {
        // Loading starts before any observer subscribes, so the flows may already hold a result
        // when first read.
        viewModelScope.launch(block = CatalogDetailLoader(12, this) as suspend CoroutineScope.() -> Unit)
    }

    suspend fun invokeSafely(function: suspend () -> CatalogRow?): CatalogRow? = try {
        function()
    } catch (e: CancellationException) {
        // Cancellation is rethrown so a cancelled load stops instead of returning null as an
        // ordinary result.
        throw e
    } catch (e: Exception) {
        // Any other failure yields no row
        null
    }
}
