/*
 * Sends selected watched items to remote history in batches of up to 100. Afterwards it switches
 * the repository to INVALIDATED mode when its current snapshot lists invalidated buckets. The
 * result pairs the selected count with remoteCount.
 */
package app.privavia

import data.sync.SyncMode
import data.sync.SyncResult2
import data.sync.WatchedItem2
import io.sentry.config.H

class PrivaViaSyncEngine(
    private val api: ApiClient,
    private val sync: AddonRepository
) {
    suspend fun syncChunks(
        scope: PrivaViaAuthScope,
        selectedItems: List<WatchedItem2>,
        isFullReplace: Boolean
    ): SyncResult2 {
        // Items whose ids do not resolve through toExternalIds are never sent.
        val validItems = selectedItems.filter { it.ref.ids.toExternalIds() != null }
        val itemsMissingIds = selectedItems.size - validItems.size
        
        var remoteCount = itemsMissingIds
        
        // 250 valid items give chunks of 100, 100 and 50, which means three addToSeenHistory
        // calls.
        validItems.chunked(100).forEach { chunkItems ->
            remoteCount += sync.H(scope, setOf(WatchlistFetchAction.WATCHED)) {
                api.addToSeenHistory(scope, chunkItems, isFullReplace)
            }.count
        }

        val currentSnap = sync.currentSnapshot()
        // A null snapshot or an empty bucket set leaves the mode unchanged.
        if (!currentSnap?.invalidatedBuckets.isNullOrEmpty()) {
            sync.setMode(SyncMode.INVALIDATED)
        }

        return SyncResult2(selectedItems.size, remoteCount)
    }
}
