package app.data

import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import profile.ProfileManager

/**
 * The watch progress that the account holds for the active profile, fetched once per progress key
 * ([RemoteProgressWriter]): [progressMap] holds what came, [fetchKeys] the fetches that run, both
 * under [fetchMutex]; [fetch] asks the account for a key's progress.
 */
class EmitState(
    val profileManager: ProfileManager,
    private val fetch: suspend (progressKey: String, contentType: String) -> WatchProgress?,
) {
    val fetchMutex = Mutex()
    val fetchKeys = mutableSetOf<RemoteProgressWriteKey>()
    val progressMap = MutableStateFlow<Map<String, WatchProgress>>(emptyMap())

    suspend fun fetchRemoteProgress(progressKey: String, contentType: String): WatchProgress? = fetch(progressKey, contentType)
}
