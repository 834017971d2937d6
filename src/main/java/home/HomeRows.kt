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

/** A title's details and extras for a page that shows both (WatchSyncJob 2 loads them at once). */
interface DetailsRepository {
    suspend fun loadDetails(id: String, season: Int, type: String, episode: Int): Any?

    suspend fun loadExtras(id: String, type: String): Any?
}

class DetailsLoader(
    private val repository: DetailsRepository,
    private val id: String,
    private val season: Int,
    private val type: String,
    private val episode: Int,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Any? {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Any? = repository.loadDetails(id, season, type, episode)
}

class ExtrasLoader(
    private val repository: DetailsRepository,
    private val id: String,
    private val type: String,
    private val kind: Int,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Any? {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Any? = repository.loadExtras(id, type)
}
