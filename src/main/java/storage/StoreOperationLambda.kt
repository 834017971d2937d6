package storage

import androidx.datastore.preferences.core.MutablePreferences
import com.sysalin.tv.data.local.CollectionsStore

/** A change of a store's preferences: kind 8 deletes the collection whose id is [value]. */
class StoreOperationLambda(
    private val kind: Int,
    private val store: CollectionsStore,
    private val value: String,
    private val continuation: Any?,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // The collection whose id is value: the first commit's app.library.ui.ValueApplier kind 6.
        @Suppress("UNCHECKED_CAST")
        val left = store.parseCollections(prefs[store.collectionsKey]).filterNot(app.library.ui.ValueApplier(6, value) as (com.sysalin.tv.domain.model.Collection) -> Boolean)
        if (left.isEmpty()) prefs.remove(store.collectionsKey)
        else prefs[store.collectionsKey] = store.json.toJson(left.map(CollectionsStore::toStored))
    }
}
