// Stand-in for Compose's snapshot collections: a list and a map whose changes ask the Recomposer to
// compose again, like a state write.
package androidx.compose.runtime.snapshots

import androidx.compose.runtime.Recomposer

open class SnapshotStateList<T> internal constructor(private val items: MutableList<T>) : AbstractMutableList<T>() {
    override val size: Int get() = items.size
    override fun get(index: Int): T = items[index]
    override fun add(index: Int, element: T) = items.add(index, element).also { Recomposer.stateChanged() }
    override fun removeAt(index: Int): T = items.removeAt(index).also { Recomposer.stateChanged() }
    override fun set(index: Int, element: T): T = items.set(index, element).also { Recomposer.stateChanged() }
}

open class SnapshotStateMap<K, V> internal constructor(private val map: MutableMap<K, V>) : AbstractMutableMap<K, V>() {
    /**
     * Changes made through these entries (an iterator's remove, an entry's setValue) skip
     * Recomposer.stateChanged here, whereas Compose's SnapshotStateMap records them as state
     * writes.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<K, V>> get() = map.entries
    override fun put(key: K, value: V): V? = map.put(key, value).also { Recomposer.stateChanged() }
    override fun remove(key: K): V? = map.remove(key).also { Recomposer.stateChanged() }
    override fun clear() = map.clear().also { Recomposer.stateChanged() }
}

fun <T> newSnapshotStateList(items: Collection<T>): SnapshotStateList<T> = SnapshotStateList(items.toMutableList())

fun <K, V> newSnapshotStateMap(pairs: Array<out Pair<K, V>>): SnapshotStateMap<K, V> = SnapshotStateMap(mutableMapOf(*pairs))
