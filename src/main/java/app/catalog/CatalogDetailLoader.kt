package app.catalog

import app.home3.CatalogDetailViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Loads a catalog detail screen's row; kind 12 is a media-server library, the one that the
 * screen's item names (its connection and library folder), while the loading flag is up.
 */
class CatalogDetailLoader(
    private val kind: Int,
    private val owner: CatalogDetailViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner._loadingState.value = true
        owner._rowState.value = owner.invokeSafely {
            owner.serverCatalog.fetchRow(owner.itemId.connectionId, owner.itemId.itemId)
        }
        owner._loadingState.value = false
    }
}
