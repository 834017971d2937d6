package pages

import app.home3.CatalogDetailViewModel
import com.sysalin.tv.domain.model.CatalogRow
import loaders.RowLoadTask

/** The page after [current] of the catalog detail screen's library (kind 9): the next skipStep titles. */
class NextPageTask(
    private val kind: Int,
    private val owner: CatalogDetailViewModel,
    private val current: CatalogRow,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend () -> CatalogRow? {
    override suspend fun invoke(): CatalogRow? {
        val item = RowLoadTask.libraryOf(owner)
        return owner.serverCatalog.fetchRow(item.connectionId, item.itemId, current.skipStep, current.currentSkip + current.skipStep)
    }
}
