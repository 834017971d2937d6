package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Follows the active profile for [profileRepository]: loads the profile's library at each switch,
 * then syncs it while Simkl is signed in.
 */
class SimklCollector(val profileRepository: ProfileRepository) {
    fun start(scope: CoroutineScope) {
        scope.launch {
            profileRepository.holder.activeProfileId.collect {
                SyncStateLambda(profileRepository).observe()
                if (profileRepository.auth.authStateFlow.value.isAuthenticated) collect()
            }
        }
    }
}
