// Stands for the collection library's simple array map, as the menu code caches wrappers in it.
package collection

/** A map from wrapped objects to their wrappers; [initial] entries (or none) to start with. */
class WrapperCache<K, V>(initial: Map<K, V>?) {
    private val map = HashMap<K, V>(initial ?: emptyMap())

    fun get(key: K): V? = map[key]

    fun put(key: K, value: V): V? = map.put(key, value)
}
