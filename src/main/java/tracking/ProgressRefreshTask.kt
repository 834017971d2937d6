package tracking

import android.util.Log
import app.core.SyncStateLambda
import data.sync.SyncMode
import kotlinx.coroutines.CoroutineScope

/**
 * The tracking services' watch progress that the app shows (Trakt's paused titles, app.data.CatalogRepository; Simkl's
 * library, app.core.ProfileRepository; the PrivaVia account, app.privavia.PrivaViaProfileSync), read again each time the activity comes to the front (app.player2.SuspendTask kind 5).
 */
class TrackingProgressRefreshCoordinator(private val traktProgress: app.data.CatalogRepository, private val simkl: app.core.ProfileRepository,
    private val privaVia: app.privavia.ProfileSyncCoordinator) {
    /**
     * Reads the progress again; false when no service is signed in. Simkl's library follows the active profile, and an INVALIDATED refresh syncs it (SyncStateLambda).
     * PrivaVia's account syncs when due; its failure is only logged.
     */
    suspend fun refresh(mode: SyncMode): Boolean {
        Log.d("TrackingProgress", "refresh ($mode)")
        // An automatic refresh runs the account's automatic sync (app.ui.MultiTaskLambda kind 3).
        runCatching { if (mode == SyncMode.AUTOMATIC) app.ui.MultiTaskLambda(3, privaVia).run() else privaVia.sync(mode) }.onFailure { Log.w("TrackingProgress", "PrivaVia sync failed: " + it.message) }
        val simklState = SyncStateLambda(simkl)
        if (mode == SyncMode.INVALIDATED) simklState.invalidate() else simklState.observe()
        return traktProgress.refresh()
    }
}

/** One refresh of the tracking progress in [mode] (app.player2.SuspendTask kind 5 runs it in a supervisor scope): a failure is only logged. */
class ProgressRefreshTask(
    private val coordinator: TrackingProgressRefreshCoordinator,
    private val mode: SyncMode,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { coordinator.refresh(mode) }.onFailure { Log.w("TrackingProgress", "refresh failed: " + it.message) }
    }
}
