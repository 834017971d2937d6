package sync

import data.sync.SyncMode

/** One part of a profile's sync (SuspendWork's last kind runs it and reports its failure). */
interface ProfileSyncer {
    suspend fun sync(mode: SyncMode)

    fun describe(): String
}

/** A part of the sync that failed: which part, and why. */
data class SyncFailure(val syncer: String, val error: Throwable)
