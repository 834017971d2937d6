package profile

import data.sync.SyncMode
import kotlinx.coroutines.CoroutineScope

/** A picked profile. */
data class ProfileSelection(val profileId: Int, val name: String)

/** The profile picked last (SuspendWork 0 sets it when a profile is picked). */
object ProfileSession {
    @Volatile
    var current: ProfileSelection? = null
}

/**
 * The account's profile sync (SuspendWork 0 and 7): it waits until the startup sync ends, then
 * hands the active profile's sync to its coordinator: the app's app.sync.ProfileSyncScope, over the account's settings sync
 * (app.sync.AuthController, the coordinator).
 */
interface ProfileSyncManager {
    val profileState: ProfileManager
    val profileKey: String
    val coordinator: ProfileSyncCoordinator
    val scope: CoroutineScope

    suspend fun awaitReady()

    suspend fun applyRemote(profileId: Int, profileKey: String, mode: SyncMode, remote: Any?)

    suspend fun pushPending(profileId: Int, profileKey: String)

    suspend fun reload(profileId: Int, profileKey: String)
}

/** Runs one profile's sync: what the account holds goes to [applyRemote], then [pushPending] sends the local changes. */
interface ProfileSyncCoordinator {
    suspend fun synchronize(profileKey: String, applyRemote: RemoteApplyCallback, pushPending: DeferredSyncTask)
}

/** Applies the account's data of one profile. */
class RemoteApplyCallback(
    private val manager: ProfileSyncManager,
    private val profileId: Int,
    private val profileKey: String,
    private val mode: SyncMode,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(remote: Any?) = manager.applyRemote(profileId, profileKey, mode, remote)
}

/** Sends one profile's local changes. */
class DeferredSyncTask(
    private val manager: ProfileSyncManager,
    private val profileId: Int,
    private val profileKey: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend () -> Unit {
    override suspend fun invoke() = manager.pushPending(profileId, profileKey)
}

/** Reloads one profile's data after a switch. */
class ProfileReloadTask(
    private val manager: ProfileSyncManager,
    private val profileId: Int,
    private val profileKey: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = manager.reload(profileId, profileKey)
}
