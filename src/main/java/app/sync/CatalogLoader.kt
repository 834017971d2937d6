package app.sync

import kotlinx.coroutines.sync.Mutex

/**
 * Loads a key's items (a profile's catalog items by their ids) through [loader]; loads of one key
 * can hold [mutexFor] so that they never overlap (app.search's loadLocked), loads of other keys run
 * beside them.
 */
class CatalogLoader(private val loader: suspend (Int, Collection<String>) -> Unit) {
    private val mutexes = HashMap<Int, Mutex>()

    /** The key's own mutex, made on first use. */
    fun mutexFor(key: Int): Mutex = synchronized(mutexes) { mutexes.getOrPut(key) { Mutex() } }

    /** Loads [items] for [key]; a failure is returned, not thrown. */
    suspend fun loadItems(key: Int, items: Collection<String>): Result<Unit> = runCatching { loader(key, items) }
}
