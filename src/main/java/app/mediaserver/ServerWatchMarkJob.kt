/*
 * Sends a batch of played or unplayed marks through a WatchedSyncer. If any fail, it logs the
 * count, runs the syncer's failure notifier once, passes the failed marks to the callback, then
 * reconciles each affected item.
 */
package app.mediaserver

import android.util.Log

/**
 * Marks server items played or unplayed and handles the items that could not be marked.
 */
internal class ServerWatchMarkJob(
    private val syncer: WatchedSyncer,
    private val marks: List<Pair<ServerItemRef, ServerWatchMark>>,
    private val played: Boolean,
    private val onFailures: (List<ServerWatchMark>) -> Unit,
) {
    suspend fun invokeSuspend() {
        val failures = syncer.submitInChunks(marks, played)
        if (failures.isEmpty()) {
            Log.i("ServerWatched", "Marked ${marks.size} server items played=$played")
        } else {
            Log.w("ServerWatched", "Could not mark ${failures.size} of ${marks.size} server items played=$played")
            syncer.failureNotifier()
            onFailures.invoke(failures)
            // Content ids that do not parse are skipped, and distinct() means an item is
            // reconciled once even when several of its marks failed.
            val refs = failures
                .mapNotNull { it.contentId.parseItemRef() }
                .distinct()
            for (ref in refs) {
                syncer.reconcileItem(ref)
            }
        }
    }
}
