package app.player

import app.collections.CollectionFormData
import com.sysalin.tv.domain.model.Collection
import kotlinx.coroutines.CoroutineScope

/**
 * Moves the collection at [index] of [collections] one place down in the profile's collections
 * (the collections' management row action, RowActions kind 1) and tells the screen.
 */
class MoveCollectionDown(
    private val index: Int,
    private val collections: List<Collection>,
    private val continuation: Any?,
    private val viewModel: CollectionFormData,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val reordered = collections.toMutableList()
        java.util.Collections.swap(reordered, index, index + 1)
        viewModel.collectionsStore.saveCollections(reordered)
        viewModel.changeNotifier.notifyChanged()
    }
}
