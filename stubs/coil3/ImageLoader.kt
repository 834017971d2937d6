// Stands for the image loader: its memory cache, and enqueue, which starts a request's load in
// the background.
package coil3

import coil3.memory.MemoryCache
import coil3.request.ImageRequest

interface ImageLoader {
    val memoryCache: MemoryCache?

    fun enqueue(request: ImageRequest): Any?
}
