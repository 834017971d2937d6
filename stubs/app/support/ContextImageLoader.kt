// Stand-in for the image loader's builder from a context (the app's one image loader): a loader
// with an empty memory cache, whose enqueue loads nothing (no images are fetched here).
package app.support

import android.content.Context
import coil3.ImageLoader
import coil3.memory.MemoryCache
import coil3.request.ImageRequest

object ContextImageLoader {
    /** The application's loader where it makes one (coil's SingletonImageLoader), else one that holds nothing. */
    @JvmStatic
    fun create(context: Context): ImageLoader = (context.applicationContext as? coil3.ImageLoaderFactory)?.newImageLoader(context) ?: object : ImageLoader {
        override val memoryCache: MemoryCache = object : MemoryCache {
            override fun get(key: MemoryCache.Key): Any? = null
        }

        override fun enqueue(request: ImageRequest): Any? = null
    }
}
