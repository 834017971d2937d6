/*
 * Bundles many small coroutine jobs into one suspend function object. The constructor's taskId
 * picks a branch in run, and payload is cast to whatever type that branch expects. Only branch 1
 * reads state. invoke lets the object be passed anywhere a suspend (CoroutineScope) -> Unit is
 * taken, but it throws run's result away, so callers that need a value call run directly. Branches
 * either return at once, wait a fixed delay and then trigger a sync, or collect a flow until the
 * coroutine is cancelled.
 */
package app.ui

import combining.PluginStateCombiner
import app.actions.Repository
import android.util.Log
import androidx.media3.datasource.cache.SimpleCache
import com.sysalin.tv.data.local.LocalDataStore
import app.core.ProfileHolder
import app.data.AddonLookupService
import app.data.DetailsViewModel
import app.data.MemberAccessRepository
import app.data.MetaRepository
import androidx.datastore.preferences.core.PreferencesSerializer
import app.home.FlowDispatcher
import app.home.TaggedSuspendLambda
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.transformLatest
import privavia.DeferredPush
import app.privavia.PrivaViaRepository2
import app.privavia.ProfileSyncCoordinator
import app.privavia.WatchProgressRepository
import app.media.ExternalPlaybackTracker
import app.player.NextEpisodeInfo
import app.mediaserver.InFlightLookupRequest
import app.mediaserver.ServerMatcher
import app.mediaserver.WatchStateSync
import data.sync.SyncMode
import okio.Buffer
import app.player.CacheKeyProvider
import app.player.SwitchFunction1
import app.profile.ui.CacheController
import app.recommendations.ProgressSyncService
import report.ReportLambda
import report.ReportState
import app.ui.settings.AutoplayState
import app.ui.settings.BellebexSettingsViewModel
import app.ui.settings.LoadController
import settings.SettingsKey
import app.ui.settings.SettingsUpdateLambda
import app.stream.ui.StreamScreenViewModel
import app.sync.HomeCatalogSettingsSyncService
import sync.SyncJob

/** Multiple same-shaped lambdas capturing one value field; task id disambiguates. */
class MultiTaskLambda(private val taskId: Int, private val payload: Any?, private var state: Any? = null) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored, and run's return value is dropped here.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        run()
    }

    /**
     * If taskId does not match its payload's type, the cast throws ClassCastException. Any id not
     * listed from 0 to 28 falls into the else branch.
     */
    suspend fun run(): Any? {
        when (taskId) {
            0 -> {
                // first throws NoSuchElementException if the flow completes before any element
                // passes the predicate.
                return (payload as kotlinx.coroutines.flow.Flow<*>).first(BoolPassthroughLambda(0) as suspend (Any?) -> Boolean)
            }
            1 -> {
                val c = payload as LocalDataStore
                // apply returns the directory itself after mkdirs, so the caller gets the File. A
                // null from directoryFor passes through as null.
                return c.directoryFor(state as String)?.apply { mkdirs() }
            }
            2 -> {
                val c = payload as Buffer
                return PreferencesSerializer.readFrom(c)
            }
            3 -> {
                val c = payload as ProfileSyncCoordinator
                c.sync(SyncMode.AUTOMATIC)
                return Unit
            }
            4 -> {
                val c = payload as DeferredPush
                delay(2000L)
                // After the 2 s wait, the flush is skipped if pending was cleared in the meantime,
                // so an earlier flush is not repeated.
                if (!c.pending) return Unit
                DeferredPush.flush(c)
                return Unit
            }
            5 -> {
                val c = payload as PrivaViaRepository2
                delay(50L)
                PrivaViaRepository2.refresh(c)
                return Unit
            }
            6 -> {
                val c = payload as WatchProgressRepository
                with(c.progressSync) {
                    load()
                    requestSync(SyncMode.AUTOMATIC)
                }
                return Unit
            }
            7 -> {
                val c = payload as InFlightLookupRequest
                // Returns the deferred's value, and rethrows its exception if it failed.
                return c.deferred.await()
            }
            8 -> {
                val c = payload as ServerMatcher
                val state = c.repository.state
                // distinctUntilChanged stops consecutive equal mapped values from reaching the
                // dispatcher more than once.
                MappedFlow2(state, 11).distinctUntilChanged().collect(
                    FlowDispatcher(c, 3),
                )
                return Unit
            }
            9 -> {
                val c = payload as WatchStateSync
                // There is no return here: if collect ever completes, control falls through to the
                // final return Unit.
                c.catalog.events.collect(
                    FlowDispatcher(c, 4),
                )
            }
            10 -> {
                val c = payload as SimpleCache
                CacheKeyProvider.prune(c)
                return Unit
            }
            11 -> {
                (payload as kotlinx.coroutines.Deferred<*>).await()
                return Unit
            }
            12 -> {
                // Wait for the next frame before acting on the first entry.
                h1.d1_2.a(coroutineContext).j(SwitchFunction1(27))
                // An empty list, a wrong element type or a failing call are all caught and
                // ignored, and the branch still returns Unit.
                try {
                    ((payload as List<*>)[0] as c2.a0_2).a()
                } catch (e: Exception) {
                }
                return Unit
            }
            13 -> {
                val c = payload as ReportState
                h1.d1_2.a(coroutineContext).j(ReportLambda(c))
                return Unit
            }
            14 -> {
                val c = payload as Repository
                // combine emits only once all four flows have produced a value, and then again on
                // every later change to any of them.
                combine(
                    c.pluginManager.pluginsEnabled,
                    c.pluginManager.groupStreamsByRepository,
                    c.pluginManager.repositories,
                    c.pluginManager.installedScrapers,
                    PluginStateCombiner(5, 4, null),
                ).collect(
                    FlowDispatcher(c, 8),
                )
                return Unit
            }
            15 -> {
                val c = payload as CacheController
                // transformLatest and collectLatest cancel the work for an older request as soon
                // as a newer one arrives.
                c.requests.transformLatest<Any?, Any?>(
                    CatalogFlowLambda(6, c, null),
                ).collectLatest(
                    TaggedSuspendLambda(24, c, null),
                )
                return Unit
            }
            16 -> {
                // Refresh every 15 minutes, forever.
                val c = payload as MemberAccessRepository
                // The loop never exits normally and ends only when delay throws on cancellation.
                // The first refresh comes after a full 900,000 ms wait, not at once.
                while (true) {
                    delay(900_000L)
                    c.refresh()
                }
            }
            17 -> {
                val c = payload as MetaRepository
                // firstOrNull gives null if the mapped flow completes without emitting.
                return MappedFlow2(
                    (c.addonRepository as AddonLookupService).installedAddons,
                    19,
                ).firstOrNull()
            }
            18 -> {
                (payload as DetailsViewModel).loadDetails()
                return Unit
            }
            19 -> {
                val c = payload as BellebexSettingsViewModel
                // collectLatest cancels an update still running when newer settings arrive.
                c.bellebexRepository.settings.collectLatest(
                    SettingsUpdateLambda(0, c)::invoke,
                )
                return Unit
            }
            20 -> {
                (payload as AutoplayState).store.save("")
                return Unit
            }
            21 -> {
                val c = payload as LoadController
                c.profileSync.sync(SyncMode.AUTOMATIC)
                return Unit
            }
            22 -> {
                val c = payload as Map<SettingsKey, c2.a0_2>
                // getValue throws NoSuchElementException if the map has no Contributors entry.
                Launcher.requestFocusDelayed(2, c.getValue(SettingsKey.Contributors))
                return Unit
            }
            23 -> {
                val c = payload as ProfileHolder
                c.profileRepository.syncProfiles(SyncMode.AUTOMATIC)
                return Unit
            }
            24 -> {
                val c = payload as StreamScreenViewModel
                kotlinx.coroutines.delay(700L)
                val flow = c.uiState
                // Compare-and-set loop: if another writer changed uiState between the read and
                // compareAndSet, the copy is rebuilt from the fresh value and retried. Other
                // fields are kept and only the card is hidden.
                while (true) {
                    val cur = flow.value
                    val next = cur.copy(
                        showNextEpisodeCard = false,
                    )
                    if (flow.compareAndSet(cur, next)) return Unit
                }
            }
            25 -> {
                val c = payload as ExternalPlaybackTracker
                // If nothing cancels this job within 8 s, the session is torn down. endSession
                // runs first, then the next-episode info, the pending launch and the active
                // session are cleared.
                delay(8_000L)
                Log.d(
                    "ExtAutoNext",
                    "stale-return watchdog fired: no ActivityResult after recovery -> clearing dead session",
                )
                c.endSession()
                c.nextEpisode = NextEpisodeInfo.NONE
                c.pendingLaunch = null
                c.activeSession.value = null
                return Unit
            }
            26 -> {
                val c = payload as r2.p0_2
                with(c.y) { invoke(c) }
                return Unit
            }
            27 -> {
                // Collects the shared events stream, not the instance's own. Like branch 9, it
                // reaches the final return only if the stream completes.
                ProgressSyncService.events.collect(
                    FlowDispatcher(payload as ProgressSyncService, 14),
                )
            }
            28 -> {
                (payload as SyncJob).apply {
                    // Waits 500 ms before syncing. Branch 29 uses the same delay before its push.
                    delay(500L)
                    syncNow()
                }
                return Unit
            }
            else -> { // 29
                val c = payload as HomeCatalogSettingsSyncService
                delay(500L)
                c.push("triggerPush")
                return Unit
            }
        }
        // Reached only by branches 9 and 27, after their collect returns.
        return Unit
    }
}
