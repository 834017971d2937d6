// Stands for the image loader: its memory cache, and enqueue, which starts a request's load in
// the background; the application's factory of the process's loader (SingletonImageLoader.Factory), and the loader
// that a builder makes (its memory cache made on first use, its components). Nothing is fetched here.
package coil3

import coil3.memory.MemoryCache
import coil3.request.ImageRequest

interface ImageLoader {
    val memoryCache: MemoryCache?

    fun enqueue(request: ImageRequest): Any?
}

/** SingletonImageLoader.Factory: the application that makes the process's image loader. */
fun interface ImageLoaderFactory {
    fun newImageLoader(context: android.content.Context): ImageLoader
}

/** The loader that ImageLoader.Builder makes (i6.s_2 under its shortened name). */
class RealImageLoader(memoryCache: () -> MemoryCache?, val components: List<Any?>) : i6.s_2 {
    override val memoryCache: MemoryCache? by lazy(memoryCache)

    override fun enqueue(request: ImageRequest): Any? = null
}
