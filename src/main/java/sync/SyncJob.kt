package sync

/** A sync that app.ui.MultiTaskLambda kind 28 runs 500 ms after it was asked for; no built service is one yet. */
interface SyncJob {
    suspend fun syncNow()
}
