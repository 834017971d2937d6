/*
 * Loads the data for one reference. When the requested key equals [name], it reuses the cached or
 * in-flight value; for any other key it starts a fresh load through IoDispatchers.loadReference
 * with no extra headers and both semaphores.
 */
package app.alignment

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.sync.Semaphore

class CachedReferenceLoader(
    private val request: ReferenceSource,
    private val name: String,
    private val cache: Ref.ObjectRef<LoadedData?>,
    private val pending: Deferred<LoadedData?>,
    private val semaphore: Semaphore,
    private val secondSemaphore: Semaphore
) {
    suspend fun load(): LoadedData? {
        // A value already in the cache is returned at once. The call suspends on the shared
        // pending result only while the cache holds null.
        if (request.key == name) return cache.element ?: pending.await()
        return IoDispatchers.loadReference(
            referenceKey = request.key,
            requestHeaders = emptyMap<String, String>(),
            requestUrl = request.url,
            semaphore = semaphore,
            secondSemaphore = secondSemaphore
        )
    }
}
