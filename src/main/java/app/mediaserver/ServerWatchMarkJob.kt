package app.mediaserver

import android.util.Log
import app.ui.ActionLambda2
import common.IconLib

/**
 * Marks server items played or unplayed and handles the items that could not be marked.
 */
class ServerWatchMarkJob(
    private val syncer: WatchedSyncer,
    private val marks: List<ServerWatchMark>,
    private val played: Boolean,
    private val onFailures: ActionLambda2,
) {
    /**
     * An empty failure list from submitInChunks means every mark was applied.
     */
    suspend fun invokeSuspend() {
        val failures = syncer.submitInChunks(marks, played)
        if (failures.isEmpty()) {
            Log.i("ServerWatched", "Marked ${marks.size} server items played=$played")
        } else {
            Log.w("ServerWatched", "Could not mark ${failures.size} of ${marks.size} server items played=$played")
            syncer.failureNotifier()
            onFailures.invoke(failures)
            // Several failed marks can share one item, so refs are deduplicated; ids that give no
            // ref are skipped.
            val refs = failures
                .mapNotNull { IconLib.serverItemRefOf(it.contentId) }
                .distinct()
            for (ref in refs) {
                syncer.reconcileItem(ref)
            }
        }
    }
}
