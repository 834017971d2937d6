package sync

/** Syncs a profile half a second after it is asked to (app.home.BackgroundTask kind 5): the profile screen's view model, over the app's ProfileSyncScope. */
interface ProfileSyncController {
    val syncService: SyncService

    interface SyncService {
        suspend fun syncProfile(profileId: Int)
    }
}
