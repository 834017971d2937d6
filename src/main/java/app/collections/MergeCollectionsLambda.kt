/*
 * Applies an import to the collections list and closes the import dialog; variant 0 also sets the
 * import form back to file mode and clears the URL, the preview and the pending import.
 */
package app.collections

import com.sysalin.tv.domain.model.Collection
import kotlinx.coroutines.CoroutineScope

/**
 * Merges incoming collections into current state: an entry with a known id replaces the
 * existing one, any other is appended. Persists the merged list, then resets the import
 * fields in one compare-and-set update.
 */
class MergeCollectionsLambda(
    private val variant: Int,
    private val incoming: List<Collection>,
    private val owner: CollectionFormData,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                val state = owner.state
                val currentCollections = state.value.collections.toMutableList()
                // The id set is taken once, before any incoming entry is added, so duplicates
                // inside incoming are not matched against each other: with current [a] and
                // incoming [a2, b, b2], where a2 shares a's id and b2 shares b's, the result is
                // [a2, b, b2].
                val existingIds = currentCollections.map { it.id }.toSet()
                for (collection in incoming) {
                    if (collection.id in existingIds) {
                        // The lookup always finds an entry here, because every id in the set came
                        // from the list and nothing is removed; the first entry with that id is
                        // replaced.
                        val index = currentCollections.indexOfFirst { it.id == collection.id }
                        if (index >= 0) currentCollections[index] = collection
                    } else {
                        currentCollections.add(collection)
                    }
                }
                // The merged list is saved and listeners are notified before the dialog fields are
                // reset; this job never writes the state's own collections field.
                owner.collectionsStore.saveCollections(currentCollections)
                owner.changeNotifier.notifyChanged()
                // Compare-and-set retries keep any fields that other writers changed while the
                // reset was being built.
                while (true) {
                    val value = state.value
                    val updated = value.copy(
                        showImportDialog = false,
                        importText = "",
                        importError = null,
                        importMode = ImportMode.FILE,
                        importUrl = "",
                        importPreview = null,
                        pendingImport = null,
                    )
                    if (state.compareAndSet(value, updated)) break
                }
            }
            else -> {
                // Same merge; only the dialog, text and error fields are reset afterwards.
                val state = owner.state
                val currentCollections = state.value.collections.toMutableList()
                val existingIds = currentCollections.map { it.id }.toSet()
                for (collection in incoming) {
                    if (collection.id in existingIds) {
                        val index = currentCollections.indexOfFirst { it.id == collection.id }
                        if (index >= 0) currentCollections[index] = collection
                    } else {
                        currentCollections.add(collection)
                    }
                }
                owner.collectionsStore.saveCollections(currentCollections)
                owner.changeNotifier.notifyChanged()
                while (true) {
                    val value = state.value
                    val updated = value.copy(
                        showImportDialog = false,
                        importText = "",
                        importError = null,
                    )
                    if (state.compareAndSet(value, updated)) break
                }
            }
        }
    }
}
