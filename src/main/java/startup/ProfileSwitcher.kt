package startup

import profile.ProfileManager

/**
 * Makes a profile the active one, then loads and refreshes its sync data, and tells of the switch last
 * (app.home.BackgroundTask kind 4): the profile screen's view model (app.profile.ui.CacheController) when a profile is picked.
 */
interface ProfileSwitcher {
    val profileManager: ProfileManager
    val syncRepository: SyncRepository

    fun onProfileSwitched()

    /** The sync data of the active profile. */
    interface SyncRepository {
        suspend fun loadForProfile(profileId: Int)

        suspend fun refresh()
    }
}
