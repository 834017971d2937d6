/*
 * Builds a deferred coroutine task that fetches one request's track through
 * SubtitleAlignment.fetchTrack, passing no headers and sharing both caller-supplied semaphores.
 */
package app.alignment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Semaphore

internal fun fetchTrackTask(
    request: SubtitleRequest,
    requestLimiter: Semaphore,
    errorLimiter: Semaphore,
): suspend CoroutineScope.() -> Any? = {
    SubtitleAlignment.fetchTrack(
        url = request.url,
        headers = emptyMap(),
        track = request.track,
        requestLimiter = requestLimiter,
        errorLimiter = errorLimiter,
    )
}
