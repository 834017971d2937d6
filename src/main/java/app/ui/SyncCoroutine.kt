/*
 * Runs one of several suspend bodies, chosen by scopeIndex, each reading target,
 * pollIntervalSeconds and receiver as a different type: a debounced callback, a catalog row load,
 * a retried PIN-state refresh, a watchlist page request, remote pulls of addons or plugin
 * repositories, and a QR-login polling loop. The caller must pair each scopeIndex with matching
 * target and receiver types, or the casts throw ClassCastException.
 */
package app.ui

import android.util.Log
import app.account.ui.ProfileSyncState
import app.catalog.CatalogRowHolder
import app.catalog.CatalogRowLoader
import app.catalog.RowLoadAction
import app.coroutines.ItemScope
import app.data.DetailsViewModel
import app.design.tokens.executeWithCallback
import app.home.SuspendTask2
import app.profile.ui.CacheController
import app.state.MutableState
import app.sync.ProfileSyncScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.ranges.coerceAtLeast

/**
 * Suspend bodies selected by [scopeIndex]; [receiver] is the lambda receiver
 * (coroutine scope, scroll scope or authorization string, depending on the body).
 */
class SyncCoroutine(
    private val scopeIndex: Int,
    private val target: Any,
    private val pollIntervalSeconds: Int = 0,
    private val callback: ((Int) -> Unit)? = null
) : suspend (Any?) -> Any? {
    override suspend operator fun invoke(receiver: Any?): Any? {
        when (scopeIndex) {
            0 -> {
                val pending = target as MutableState<Int?>
                // A null pending index ends the body at once without waiting.
                val index = pending.value ?: return Unit
                delay(150)
                // Debounce: the callback fires only if the index is unchanged after 150 ms, and
                // callback must be supplied for this body.
                if (pending.value == index) {
                    callback!!(index)
                    // The callback may set a new index, so the value is cleared only if it still
                    // holds the one just handled.
                    if (pending.value == index) {
                        pending.value = null
                    }
                }
                return Unit
            }
            1 -> {
                val holder = target as CatalogRowHolder
                val scope = receiver as ItemScope
                // pollIntervalSeconds is the second load argument here, and the poster size is
                // scaled by 100, so posterSize 2 passes 200.
                CatalogRowLoader.load(
                    RowLoadAction(scope, holder, 1),
                    pollIntervalSeconds,
                    0,
                    holder.state.value.posterSize * 100,
                    holder.state.value.posterLabelPosition
                )
                return Unit
            }
            2 -> {
                val cache = target as CacheController
                var attempt = 0
                // Up to four fetches, with attempt counting from 0.
                while (attempt < 4) {
                    val statesResult = cache.syncRepository.fetchPinStates()
                    if (statesResult.isSuccess) {
                        cache.catalogKeys.dispatcher.executeWithCallback(
                            SuspendTask2(6, cache.catalogKeys, statesResult.getOrNull() ?: emptyMap<Int, Boolean>())
                        )
                        return Unit
                    }
                    Log.e(
                        "ProfileSelectionVM",
                        "Failed to refresh profile PIN states (attempt=$attempt)",
                        statesResult.exceptionOrNull()
                    )
                    attempt++
                    delay(2_000L * attempt)
                }
                return Unit
            }
            3 -> {
                val contentId = receiver as String
                // receiver is the first argument, and pollIntervalSeconds is the page number.
                return (target as DetailsViewModel).traktApi.getUserWatchlist(
                    contentId, "me", "movies", "rank", page = pollIntervalSeconds
                )
            }
            4 -> {
                val scope = target as ProfileSyncScope
                val addonLookup = scope.addonLookup
                // The flag is set before the pull, and the finally block clears it even if the
                // pull throws or the coroutine is cancelled.
                addonLookup.syncingFromRemote = true
                try {
                    return try {
                        val addonsResult = scope.addonSync.pullFromRemote()
                        // getOrThrow turns a failed result into an exception, which the catch logs
                        // while leaving the local addons as they were.
                        val addons = addonsResult.getOrThrow()
                        addonLookup.applyRemote(addons, true)
                        Log.d("StartupSyncService", "Pulled ${addons.size} addons from remote for profile $pollIntervalSeconds")
                    } catch (e: Exception) {
                        Log.e("StartupSyncService", "Failed to pull addons from remote, keeping local cache", e)
                    }
                } finally {
                    addonLookup.syncingFromRemote = false
                }
            }
            5 -> {
                val scope = target as ProfileSyncScope
                val pluginManager = scope.pluginManager
                pluginManager.setSyncingFromRemote(true)
                try {
                    return try {
                        // pollIntervalSeconds is the profile passed to the fetch and shown in the
                        // log.
                        val reposResult = scope.cursorFetcher.fetch(pollIntervalSeconds)
                        val repos = reposResult.getOrThrow()
                        scope.pluginManager.reconcileWithRemoteRepoUrls(repos, true)
                        // Default repositories are installed on both the success and the failure
                        // path.
                        scope.pluginManager.installDefaultRepositoriesIfNeeded()
                        Log.d("StartupSyncService", "Pulled ${repos.size} plugin repos from remote for profile $pollIntervalSeconds")
                    } catch (e: Exception) {
                        Log.e("StartupSyncService", "Failed to pull plugins from remote, keeping local cache", e)
                        scope.pluginManager.installDefaultRepositoriesIfNeeded()
                    }
                } finally {
                    pluginManager.setSyncingFromRemote(false)
                    // Pending sync is flushed only after the flag is cleared.
                    pluginManager.flushPendingSync()
                }
            }
            else -> {
                val syncState = target as ProfileSyncState
                val scope = receiver as CoroutineScope
                // Loops until the scope is cancelled, and cancellation during delay also ends it.
                while (scope.isActive) {
                    // The interval is floored at 2 seconds, so 0 gives a 2000 ms wait and 5 gives
                    // 5000 ms.
                    val intervalSeconds = syncState.uiState.value.pollIntervalSeconds.coerceAtLeast(2)
                    val qrToken = syncState.qrToken ?: "-"
                    val nextAttempt = syncState.attempt + 1
                    Log.d("AccountViewModel", "QR_LOGIN[$qrToken] polling delay intervalSeconds=$intervalSeconds nextAttempt=$nextAttempt")
                    // The wait comes before each poll, so the first poll starts one interval after
                    // launch.
                    delay(intervalSeconds * 1_000L)
                    syncState.pollQrLogin()
                }
                return Unit
            }
        }
    }
}
