package sync

/** Syncs a profile half a second after it is asked to (app.home.BackgroundTask kind 5). Nothing in the build makes one yet. */
interface ProfileSyncController {
    val syncService: SyncService

    interface SyncService {
        suspend fun syncProfile(profileId: Int)
    }
}
