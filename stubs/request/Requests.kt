// Stand-ins for the image loader's request, its options and its success result under the names
// app.home.BackgroundSyncLambda kind 3 gives them.
package request

class MemoryPolicy(val writeEnabled: Boolean)

class LoadRequest(val data: Any?, val memoryPolicy: MemoryPolicy)

class LoadOptions

class LoadSuccess(
    val image: engine.EngineImage,
    val request: LoadRequest,
    val dataSource: Any?,
    val memoryKey: memory.MemoryKey?,
    val diskCacheKey: String?,
    val isSampled: Boolean,
    val isPlaceholderCached: Boolean,
)
