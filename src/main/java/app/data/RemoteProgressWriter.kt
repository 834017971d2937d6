/*
 * Fetches remote watch progress for one key at most once at a time per profile, storing it only
 * while that profile stays active.
 */
package app.data

import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

internal suspend fun EmitState.RemoteProgressWriter(
    progressKey: String,
    progress: WatchProgress,
    profileId: Int,
    writeKey: RemoteProgressWriteKey
) {
    // Skip when the profile changed, the progress is already known, or a fetch for this key is in flight.
    val shouldFetch = fetchMutex.withLock {
        if (profileManager.activeProfileId.value != profileId) {
            return@withLock false
        }
        if (progressMap.value.containsKey(progressKey) || fetchKeys.contains(writeKey)) {
            return@withLock false
        }
        // Claiming the key inside the lock stops a concurrent call from starting a duplicate
        // fetch.
        fetchKeys.add(writeKey)
        true
    }

    if (!shouldFetch) return

    try {
        val remote = fetchRemoteProgress(progressKey, progress.contentType)
        // Recheck the profile, since it may have changed while the fetch was suspended.
        if (remote != null && profileManager.activeProfileId.value == profileId) {
            progressMap.update { current -> current + (progressKey to remote) }
        }
    } finally {
        // Release the claim even if the fetch throws, so later calls can retry.
        fetchMutex.withLock { fetchKeys.remove(writeKey) }
    }
}
