// Stand-ins for the image loader's engine internals (its interceptor stage, system callbacks and memory cache) under
// the names app.home.BackgroundSyncLambda kind 3 gives them.
package engine

import android.content.ComponentCallbacks2
import android.content.Context
import java.lang.ref.WeakReference

class EngineImage(val size: Long, val shareable: Boolean)

class EngineResult(val image: EngineImage, val isSampled: Boolean, val diskCacheKey: String?, val dataSource: Any?)

class LoaderConfig(val context: Context)

class ImageLoaderRef(val config: LoaderConfig, val memoryCache: MemoryCache?)

class StrongCache {
    val entries = LinkedHashMap<Any?, Any?>()

    /**
     * Stores every entry with no size limit and evicts nothing, unlike the image loader's strong
     * memory cache, which trims its least recently used entries once its maximum size is passed.
     */
    fun set(key: Any?, image: EngineImage, extras: Map<String, Any>, size: Long) {
        entries[key] = Triple(image, extras, size)
    }
}

class MemoryCache {
    val lock = Any()
    val strongCache = StrongCache()
}

class MemoryCacheService(val loader: ImageLoaderRef)

class SystemCallbacks(val loaderRef: WeakReference<ImageLoaderRef>, val componentCallbacks: ComponentCallbacks2) {
    var context: Context? = null
    var shutDown = false

    fun shutdown() {
        shutDown = true
    }
}

abstract class EngineStage(val systemCallbacks: SystemCallbacks, val memoryCacheService: MemoryCacheService) {
    abstract suspend fun execute(request: request.LoadRequest, mappedData: Any?, options: request.LoadOptions, listener: loader.LoadListener): EngineResult
}

class EngineChain(val isPlaceholderCached: Boolean)
