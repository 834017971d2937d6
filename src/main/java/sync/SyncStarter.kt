package sync

import android.util.Log
import app.sync.SyncRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The app start's sync of a full account (app.ui.settings.ActionLambda kind 21), over the account's SyncRepository
 * (its run wrappers, each on IO): the profiles' synced data are pulled (the repository keeps them fresh for 10 s),
 * then the watched items' delta cursor is read and, once the account holds watched items, each profile's are pulled.
 * It runs without being waited for; a failed read is logged and ends the run.
 */
object SyncStarter {
    private const val TAG = "SyncStarter"
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    fun start(repository: SyncRepository): Job = scope.launch {
        runCatching {
            val profiles = repository.runSyncOnIo().getOrThrow()
            val cursor = repository.runRefreshOnIo().getOrThrow()
            val watched = if (cursor == 0L) 0 else profiles.sumOf { repository.runOnIoWithInt(it.profileId).getOrThrow().size }
            Log.i(TAG, "Pulled ${profiles.size} profiles' synced data and $watched watched items (cursor $cursor)")
        }.onFailure { Log.w(TAG, "Startup pull failed", it) }
    }
}
