// Stands for the image loader's MemoryCache: images kept in memory by key.
package coil3.memory

interface MemoryCache {
    data class Key(val key: String)

    operator fun get(key: Key): Any?
}
