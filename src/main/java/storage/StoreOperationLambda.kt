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
        val left = store.parseCollections(prefs[store.collectionsKey]).filter { it.id != value }
        if (left.isEmpty()) prefs.remove(store.collectionsKey)
        else prefs[store.collectionsKey] = store.json.toJson(left.map(CollectionsStore::toStored))
    }
}
