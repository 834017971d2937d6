package app.ui.settings

import com.sysalin.tv.domain.model.CatalogRow
import home.HomeRowsLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/** Fetches the home rows of each of [addons] at once, in the addons' order (SuspendWork 23). */
class RowFetchTask(
    private val loader: HomeRowsLoader,
    private val addons: List<String>,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> List<CatalogRow> {
    override suspend fun invoke(scope: CoroutineScope): List<CatalogRow> =
        addons.map { scope.async { loader.loadRows(it) } }.awaitAll().flatten()
}
