package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Follows the active profile for [profileRepository]: starts the profile's library afresh at each switch
 * (its last sync's result goes), loads it, then syncs it while Simkl is signed in.
 */
class SimklCollector(val profileRepository: ProfileRepository) {
    fun start(scope: CoroutineScope) {
        // Each switch starts the profile's library afresh and loads it (the first commit's CollectorLambda kind 9, SyncCollector kind 6).
        scope.launch { app.auth.CollectorLambda(9, profileRepository).invoke(null) }
        scope.launch {
            profileRepository.holder.activeProfileId.collect {
                if (profileRepository.auth.authStateFlow.value.isAuthenticated) collect()
            }
        }
    }
}
