package simkl

import com.sysalin.tv.data.local.ProfileDataStoreFactory
import kotlinx.coroutines.flow.MutableStateFlow
import profile.ProfileManager

/**
 * The Simkl sync's state of the active profile; its reset (app.home.BackgroundTask kind 9) empties the profile's
 * "simkl_sync" store. Nothing in the build makes one yet.
 */
interface SimklSyncViewModel {
    val profileManager: ProfileManager
    val stateStore: Any
    var resetCount: Int
    var resetProfileId: Int?
    val status: MutableStateFlow<SimklSyncStatus>
    val progress: MutableStateFlow<SimklSyncProgress>
}

/** The Simkl sync's state kept in each profile's store. */
class DataStoreSimklSyncStateStore(val factory: ProfileDataStoreFactory)

enum class SimklSyncStatus { IDLE }

data class SimklSyncProgress(val errorMessage: String? = null)
