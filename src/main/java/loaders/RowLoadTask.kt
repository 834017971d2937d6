package loaders

import app.home3.CatalogDetailViewModel
import app.mediaserver.ServerItemRef
import com.sysalin.tv.domain.model.CatalogRow

/**
 * The catalog detail screen's row (kind 8): a media-server library, the one that the screen's item
 * names (its connection and library folder), or on a server catalog's "see all" the one that its
 * addon id and catalog id name.
 */
class RowLoadTask(
    private val kind: Int,
    private val owner: CatalogDetailViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend () -> CatalogRow? {
    override suspend fun invoke(): CatalogRow? {
        val item = libraryOf(owner)
        return owner.serverCatalog.fetchRow(item.connectionId, item.itemId)
    }

    companion object {
        fun libraryOf(owner: CatalogDetailViewModel): ServerItemRef =
            owner.addonId?.let { ServerItemRef(it, owner.catalogId.orEmpty()) } ?: owner.itemId
    }
}
