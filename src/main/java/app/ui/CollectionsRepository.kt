package app.ui

import app.collections.CollectionFormData
import kotlinx.coroutines.CoroutineScope

/**
 * Moves the collection at [index] one place up in the profile's collections (the collections'
 * management row action, RowActions kind 0) and tells the screen.
 */
class CollectionsRepository(
    private val viewModel: CollectionFormData,
    private val index: Int,
    private val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val reordered = viewModel.state.value.collections.toMutableList()
        java.util.Collections.swap(reordered, index - 1, index)
        viewModel.collectionsStore.saveCollections(reordered)
        viewModel.changeNotifier.notifyChanged()
    }
}
