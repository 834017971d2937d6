package app.catalog

import app.home3.CatalogDetailViewModel
import app.mediaserver.ServerItemRef
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.mergeCatalogPage
import kotlinx.coroutines.CoroutineScope

/**
 * Loads a catalog detail screen's row; kind 12 is a media-server library, the one that the
 * screen's item names (its connection and library folder), or on a server catalog's "see all" the
 * one that its addon id and catalog id name, while the loading flag is up.
 * Kind 13 loads the page after [current] (app/home3/CatalogPaginationCollector marks the row
 * loading first) and appends it; a failed page ends the paging.
 */
class CatalogDetailLoader(
    private val kind: Int,
    private val owner: CatalogDetailViewModel,
    private val current: CatalogRow? = null,
) : suspend (CoroutineScope) -> Unit {
    constructor(kind: Int, owner: CatalogDetailViewModel, current: CatalogRow?, unused: Any?) : this(kind, owner, current)

    private val item get() = owner.addonId?.let { ServerItemRef(it, owner.catalogId.orEmpty()) } ?: owner.itemId

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 13 && current != null) {
            val next = owner.invokeSafely {
                owner.serverCatalog.fetchRow(
                    item.connectionId, item.itemId, current.skipStep, current.currentSkip + current.skipStep
                )
            }
            owner._rowState.value = next?.let { current.mergeCatalogPage(it) } ?: current.copy(isLoading = false, hasMore = false)
            return
        }
        owner._loadingState.value = true
        owner._rowState.value = owner.invokeSafely {
            owner.serverCatalog.fetchRow(item.connectionId, item.itemId)
        }
        owner._loadingState.value = false
    }
}
