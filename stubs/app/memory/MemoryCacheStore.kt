// Stand-ins for the image loader's memory cache under the names that app.di.CacheConfigFactory (kind 0) uses: the strong
// cache of at most maxSize bytes (MemoryCacheConfig) and the cache over it and the weak cache (MemoryCacheStore). No
// image is loaded here, so a lookup finds nothing.
package app.memory

import app.common.CacheOptions
import coil3.memory.MemoryCache

class MemoryCacheConfig(val maxSize: Long, val weakCache: CacheOptions)

class MemoryCacheStore(val strongCache: MemoryCacheConfig, val weakCache: CacheOptions) : MemoryCache {
    override fun get(key: MemoryCache.Key): Any? = null
}
