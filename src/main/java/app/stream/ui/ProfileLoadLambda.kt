/*
 * A suspend lambda that does nothing unless proceed is true. Branch 0 flips two Boolean states.
 * Any other branch starts profile sync for a full account and loads the active profile's
 * background. The scope argument is never read.
 */
package app.stream.ui

import com.sysalin.tv.MainActivity
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.UserProfile

import androidx.compose.runtime.MutableState

import app.sync.ProfileSyncScope

import kotlinx.coroutines.CoroutineScope

class ProfileLoadLambda(
    private val proceed: Boolean,
    private val first: Any?,
    private val second: Any?,
    private val branch: Int,
) : suspend (CoroutineScope) -> Unit {
    // branch picks which of the two tasks runs; first and second are its captured values
    override suspend fun invoke(scope: CoroutineScope) {
        when (branch) {
            0 -> {
                // These casts check only that the values are MutableState, not their type
                // argument. Refreshing is set to false and loading to true.
                val upcomingRefreshing = first as MutableState<Boolean?>
                val upcomingLoading = second as MutableState<Boolean?>
                if (proceed) {
                    upcomingRefreshing.value = false
                    upcomingLoading.value = true
                }
            }

            else -> {
                // Every branch value other than 0, negative ones included, lands here.
                val mainActivity = first as MainActivity
                val activeProfile = second as UserProfile?
                if (proceed) {
                    // Sync starts only while the current auth state is FullAccount. Other states
                    // skip sync but still reach the background load.
                    if (mainActivity.authManager.authState.value is AuthState.FullAccount) {
                        ProfileSyncScope.startSync(mainActivity.syncManager)
                    }
                    // A null profile or a null background id skips the load.
                    val activeId = activeProfile?.profileBackgroundId
                    if (activeId != null) {
                        mainActivity.profileBackgroundRepository.loadSelectedAndPreload(activeId)
                    }
                }
            }
        }
    }
}
