// Stand-in for the image loader's memory cache key under the name app.home.BackgroundSyncLambda kind 3 gives it.
package memory

data class MemoryKey(val key: String)
