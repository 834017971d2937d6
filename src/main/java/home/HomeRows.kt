package home

import com.sysalin.tv.domain.model.CatalogRow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Home's rows of the installed addons (SuspendWork 23 fetches them, 22 refreshes them after a
 * while). No built screen has it yet: home's rows are HomeViewModel's.
 */
interface HomeRowsViewModel {
    val loader: HomeRowsLoader
    val rows: MutableStateFlow<List<CatalogRow>>
    var lastAddons: List<String>?
    var lastRefreshAt: Long

    fun refresh(rows: List<CatalogRow>)
}

/** One addon's home rows. */
interface HomeRowsLoader {
    suspend fun loadRows(addonId: String): List<CatalogRow>
}

/** Whether a part is on screen now (SuspendWork 21 keeps it in a state). */
interface VisibilityDetector {
    val visibility: StateFlow<Any?>
}
