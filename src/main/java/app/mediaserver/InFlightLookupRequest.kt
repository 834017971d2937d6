package app.mediaserver

import kotlinx.coroutines.CompletableDeferred

class InFlightLookupRequest(
    val requestId: Int,
    val issuedAtMillis: Long,
) {
    /**
     * Volatile so a cancel set on one thread is seen by others.
     */
    @Volatile
    var cancelled: Boolean = false

    /** Set before the index fails, so whoever the failure wakes already sees it. */
    @Volatile
    var failed: Boolean = false

    val deferred = CompletableDeferred<ServerIndex>()
}
