/*
 * Wraps many unrelated suspend operations in one suspend function object: an integer selector
 * chooses the operation, and the one or two captured values are cast to the types that operation
 * needs. The operations cover catalog settings, home rows, addon state, profile sync and storage,
 * watch parties, realtime channel collection and popup positioning. invoke is the single entry
 * point and routes by callSiteId to exactly one private helper. Selectors 26, 25 and 22 also read
 * the invoke argument. Any selector without its own branch runs syncWithRetry.
 */
package app.ui.settings

import app.addons.ui.AddonRepositoryHolder
import app.addons.ui.AddonUiState
import app.addons.ui.CatalogOrderViewModel
import android.content.ContentUris
import app.recommendations.ProgressSyncService
import android.content.Context
import android.os.SystemClock
import android.util.Log
import app.home3.CatalogDetailViewModel as CatalogRowViewModel
import app.update.SubscriptionUpdate as CatalogConfig
import app.update.UpdateViewModel as CatalogSettingsViewModel
import collectors.ActivityEventCollector
import collectors.StateWriter
import com.manitux.nuviotv.R
import com.sysalin.tv.MainActivity
import com.sysalin.tv.data.local.LocalSettingsStore
import com.sysalin.tv.data.local.StoreWriteTask
import com.sysalin.tv.data.local.StoredPreference
import com.sysalin.tv.data.local.StoredProfile
import com.sysalin.tv.data.remote.api.TmdbCompanySearchResult
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.mergeCatalogPage
import app.design.tokens.executeWithCallback
import events.PendingHandler
import helpers.SessionHelpers
import home.HomeRowsViewModel
import home.VisibilityDetector
import input.PointerController
import input.PointerScope
import input.ScaleElement
import io.github.jan.supabase.realtime.RealtimeChannel
import io.sentry.android.replay.capture.e_2
import io.sentry.android.replay.w_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.coroutineContext
import loaders.RowLoadTask
import m5.y_2 as AppNavigator
import pages.NextPageTask
import party.PartyCommand
import app.party2.PartyPreview
import app.party2.SubscriptionStatusCollector as StatusCollector
import app.party2.WatchPartyManager
import popup.AnchoredPopupView
import popup.NoOpFrame
import presence.PresenceCollector
import profile.DeferredSyncTask
import profile.ProfileReloadTask
import profile.ProfileSelection
import profile.ProfileSession
import profile.ProfileSyncManager
import profile.RemoteApplyCallback
import scrolling.ScrollController
import scrolling.ScrollPriority
import secure.SecureValues
import app.account.ui.ServerSettingsViewModel as CustomServerViewModel
import sources.SessionHolder
import app.state.FrameClocks
import state.ScrollTarget
import state.ValueState
import sync.ProfileSyncer
import sync.SyncFailure
import data.sync.SyncMode
import targets.SessionTarget
import tasks.CatalogConfigTask
import tasks.ScrollToTargetTask
import app.helpers.normalizeCode
import tmdb.ItemActions as CompanySearchSource

/**
 * receiverOrFirst and secondArg are the captured values. Their required types depend entirely on
 * callSiteId. The instance holds no other state, so it can be invoked more than once with the same
 * captures.
 */
class SuspendWork(
    private val callSiteId: Int,
    private val receiverOrFirst: Any?,
    private val secondArg: Any?
) : suspend (Any?) -> Any? {
    /**
     * Leaves receiverOrFirst null. It suits selectors whose helper reads only secondArg and the
     * invoke argument, such as 12, 22, 25 and 26.
     */
    constructor(callSiteId: Int, secondArg: Any?) : this(callSiteId, null, secondArg)

    /** The compiled form, whose last argument is the completion (unused: the caller's coroutine runs it). */
    constructor(callSiteId: Int, receiverOrFirst: Any?, secondArg: Any?, @Suppress("UNUSED_PARAMETER") completion: Any?) :
        this(callSiteId, receiverOrFirst, secondArg)

    override suspend operator fun invoke(input: Any?): Any? {
        // Each cast throws if the captured value has another type. Most helpers return Unit; 27
        // returns a list, 6 returns a PartyPreview, and the else branch returns a SyncFailure or
        // null. Example: callSiteId 40 has no branch, so it reaches else and runs syncWithRetry.
        return when (callSiteId) {
            28 -> collectPlayerFlow(receiverOrFirst as MainActivity, secondArg as AppNavigator)
            27 -> searchCompanies(receiverOrFirst as String, secondArg as CompanySearchSource)
            26 -> scrollAnchorLoop(input as CoroutineScope, secondArg as AnchoredPopupView)
            25 -> bindPlayback(input as PointerScope, secondArg as PointerController)
            24 -> readSecureValue(receiverOrFirst as Context, secondArg as String)
            23 -> refreshCatalogs(receiverOrFirst as HomeRowsViewModel, secondArg as List<String>)
            22 -> refreshAfterDelay(input as List<CatalogRow>, secondArg as HomeRowsViewModel)
            21 -> observeVisibility(receiverOrFirst as VisibilityDetector, secondArg as ValueState)
            20 -> withSessionHolder(receiverOrFirst as SessionHolder, secondArg as SessionTarget)
            19 -> saveCatalogOrder(receiverOrFirst as CatalogOrderViewModel, secondArg as Set<String>)
            18 -> refreshAddonUrls(receiverOrFirst as AddonRepositoryHolder, secondArg as List<Addon>)
            17 -> debounceValue(receiverOrFirst as String, secondArg as ValueState)
            16 -> hideLoadingAfterDelay(receiverOrFirst as AddonRepositoryHolder, secondArg as ValueState)
            15 -> (receiverOrFirst as CustomServerViewModel).clearServerSession(secondArg as () -> Boolean)
            14 -> (receiverOrFirst as CustomServerViewModel).validateServer(secondArg as String)
            13 -> mergeCatalogRow(receiverOrFirst as CatalogRowViewModel, secondArg as CatalogRow)
            12 -> refreshLoadingState(secondArg as CatalogRowViewModel)
            11 -> (receiverOrFirst as ProgressSyncService).publish(secondArg as List<WatchProgress>)
            10 -> refreshCatalogRepo(receiverOrFirst as ScrollController, secondArg as ScrollTarget)
            9 -> applyUpdate(receiverOrFirst as CatalogSettingsViewModel, secondArg as CatalogConfig)
            8 -> deleteCatalogEntry(receiverOrFirst as CatalogSettingsViewModel, secondArg as String)
            7 -> runProfileSync(receiverOrFirst as ProfileSyncManager, secondArg as SyncMode)
            6 -> fetchPartyPreview(receiverOrFirst as WatchPartyManager, secondArg as String)
            5 -> sendPartyStateRequest(receiverOrFirst as WatchPartyManager, secondArg as PartyCommand)
            4 -> collectStatus(receiverOrFirst as RealtimeChannel, secondArg as Function1<*, *>)
            3 -> collectPresence(receiverOrFirst as RealtimeChannel, secondArg as Function2<*, *, *>)
            2 -> updateProfileState(receiverOrFirst as LocalPreferencesViewModel, secondArg as StoredPreference)
            1 -> saveProfileEntity(receiverOrFirst as ProfileSwitchViewModel, secondArg as StoredProfile)
            0 -> persistProfileData(receiverOrFirst as ProfileSwitchViewModel, secondArg as ProfileSelection?)
            else -> syncWithRetry(receiverOrFirst as ProfileSyncer, secondArg as SyncMode)
        }
    }

    private suspend fun collectPlayerFlow(activity: MainActivity, container: AppNavigator) {
        // Suspends for as long as navigationEvents keeps the collection going, handing every event
        // to an ActivityEventCollector built from the activity and container.
        activity.mainViewModel().navigationEvents.collect(ActivityEventCollector(activity, container, 15))
    }

    private suspend fun searchCompanies(query: String, usecase: CompanySearchSource): List<TmdbCompanySearchResult> {
        // A blank query such as "   " returns an empty list without any request. Otherwise the
        // query is trimmed before it is sent.
        if (query.isBlank()) return emptyList()

        val response = usecase.api.searchCompanies("YOUR_TMDB_API_KEY", query.trim())
        // A null body or a null results field both yield an empty list, so callers never receive
        // null.
        return response.body()?.results ?: emptyList()
    }

    /**
     * Returns null on success, or a SyncFailure holding the syncer's description and the cause.
     * Cancellation is rethrown so that cancelling the caller stops it instead of being reported as
     * a sync failure.
     */
    private suspend fun syncWithRetry(syncer: ProfileSyncer, mode: SyncMode): SyncFailure? {
        try {
            syncer.sync(mode)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            return SyncFailure(syncer.describe(), e)
        }
        return null
    }

    private suspend fun runProfileSync(manager: ProfileSyncManager, mode: SyncMode) {
        // Waits for readiness before reading the active profile id, which is read as a Number and
        // truncated to Int.
        manager.awaitReady()
        val id = (manager.profileState.activeProfileId.value as Number).toInt()
        val key = manager.profileKey
        // Passes the same id and key to both tasks, so the remote-apply and deferred steps act on
        // one profile.
        manager.coordinator.synchronize(
            key,
            RemoteApplyCallback(manager, id, key, mode),
            DeferredSyncTask(manager, id, key, null)
        )
    }

    private suspend fun deleteCatalogEntry(viewModel: CatalogSettingsViewModel, key: String) {
        val cfg = viewModel.updatePreferences
        // Passes the task for key to executeWithCallback, using the dispatcher that belongs to the
        // update preferences.
        executeWithCallback(cfg.dispatcher, CatalogConfigTask(key, cfg, null))
    }

    private suspend fun applyUpdate(viewModel: CatalogSettingsViewModel, config: CatalogConfig) {
        val cfg = viewModel.updatePreferences
        executeWithCallback(cfg.dispatcher, CatalogConfigTask(13, cfg, config, null))
        // Called only after executeWithCallback returns, so the update check follows the stored
        // config change.
        viewModel.checkForUpdate(true, false)
    }

    private suspend fun refreshCatalogRepo(repository: ScrollController, mode: ScrollTarget) {
        // Scrolls at default priority; ScrollToTargetTask performs the actual movement toward the
        // target.
        repository.scroll(ScrollPriority.Default, ScrollToTargetTask(repository, mode, null))
    }

    private suspend fun refreshLoadingState(model: CatalogRowViewModel) {
        // The load result is written first, and isEmpty is derived from it: a null result marks
        // the row as empty.
        model._rowState.value = model.invokeSafely(RowLoadTask(8, model, null))
        model.isEmpty.value = model._rowState.value == null
    }

    private suspend fun mergeCatalogRow(model: CatalogRowViewModel, incoming: CatalogRow) {
        val next = model.invokeSafely(NextPageTask(9, model, incoming, null))
        // A row that became null in the meantime stays null. Otherwise a non-null page is merged
        // and the loading flag cleared. A null page clears the loading flag and also sets hasMore
        // to false.
        model._rowState.update { current ->
            if (current == null) {
                null
            } else {
                next?.let { current.mergeCatalogPage(it) }?.copy(isLoadingMore = false)
                    ?: current.copy(isLoadingMore = false, hasMore = false)
            }
        }
    }

    private suspend fun hideLoadingAfterDelay(repository: AddonRepositoryHolder, completed: ValueState) {
        val state = completed.value as AddonUiState
        // Only a state that carries a status message starts the 3.2 second timer. When it ends,
        // the message and the error flag are cleared together.
        if (state.statusMessage == null) return

        delay(3_200)
        repository.uiStateFlow.update { it.copy(statusMessage = null, isStatusError = false) }
    }

    private suspend fun debounceValue(value: String, target: ValueState) {
        // Writes only when the value differs, and only after waiting 5000 ms. Example: if target
        // holds "a" and value is "b", it waits five seconds, then stores "b". If value is "a", it
        // returns at once.
        if (target.value as String? != value) {
            delay(5000)
            target.value = value
        }
    }

    private suspend fun refreshAddonUrls(repository: AddonRepositoryHolder, addons: List<Addon>) {
        // Only the base URLs are passed on, in the same order as the addons.
        repository.addonRepository.refreshManifests(addons.map(Addon::baseUrl))
    }

    private suspend fun saveCatalogOrder(viewModel: CatalogOrderViewModel, keys: Set<String>) {
        // The disabled set is stored before the settings sync is started, so the sync runs after
        // the write.
        viewModel.layoutPreferenceDataStore.setDisabledCatalogs(keys.toList())
        viewModel.homeCatalogSettingsSyncService.syncCatalogSettings()
    }

    private suspend fun withSessionHolder(holder: SessionHolder, context: SessionTarget) {
        SessionHelpers.observe(holder, w_2(context, 5))
    }

    private suspend fun observeVisibility(detector: VisibilityDetector, emitter: ValueState): Nothing =
        detector.visibility.collect(StateWriter(2, emitter))

    private suspend fun refreshAfterDelay(list: List<CatalogRow>, viewModel: HomeRowsViewModel) {
        // Waits 20 seconds, then refreshes with the row list passed as the invoke argument.
        delay(20_000)
        viewModel.refresh(list)
    }

    private suspend fun refreshCatalogs(viewModel: HomeRowsViewModel, addons: List<String>) {
        val rows =
            try {
                // Any failure other than cancellation becomes an empty list.
                coroutineScope(RowFetchTask(viewModel.loader, addons, null))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                emptyList()
            }
        // An empty result replaces the rows only when the addon list changed, so a failed fetch
        // keeps the rows already shown. Example: if lastAddons is [a, b] and a fetch for [a, b]
        // fails, the rows are kept. A failed fetch for [a] clears them to empty.
        if (rows.isNotEmpty() || addons != viewModel.lastAddons) {
            viewModel.rows.value = rows
        }
        // Both fields are updated on every call that is not cancelled, including failed fetches.
        // elapsedRealtime is monotonic, so wall clock changes do not affect it.
        viewModel.lastAddons = addons
        viewModel.lastRefreshAt = SystemClock.elapsedRealtime()
    }

    private suspend fun readSecureValue(context: Context, id: String): Any? = SecureValues.read(context, id, null)

    // Suspends until cancelled; it is never resumed here.
    private suspend fun bindPlayback(scope: PointerScope, controller: PointerController): Nothing =
        suspendCancellableCoroutine { continuation ->
            val engine = controller.dispatcher
            val listener = engine.listener
            listener.activate()
            engine.handler.set(PendingHandler(engine, listener))
            continuation.invokeOnCancellation(e_2(scope, controller, 5))
        }

    // Once per frame, repositions the popup when its anchor has moved on screen.
    private suspend fun scrollAnchorLoop(scope: CoroutineScope, anchor: AnchoredPopupView) {
        // The scope is checked once per pass, so the loop stops at the first frame after the scope
        // becomes inactive.
        while (scope.isActive) {
            if (coroutineContext[ScaleElement.key] != null) {
                throw ClassCastException()
            }
            // Each pass waits for the next frame from the frame clock in the current coroutine
            // context.
            FrameClocks.of(coroutineContext).awaitFrame(NoOpFrame.instance)

            val location = anchor.locationBuffer
            // While the anchor is detached, the comparison is skipped and the buffer keeps its old
            // position.
            if (!anchor.isAttachedToWindow) continue

            // The buffer still holds the previous position, so it must be read before
            // getLocationOnScreen overwrites it. Example: if it held (100, 40) and the anchor is
            // now at (100, 60), updatePosition runs.
            val lastX = location[0]
            val lastY = location[1]

            anchor.anchorView.getLocationOnScreen(location)

            if (lastX != location[0] || lastY != location[1]) {
                anchor.updatePosition()
            }
        }
    }

    private suspend fun persistProfileData(viewModel: ProfileSwitchViewModel, selection: ProfileSelection?) {
        val store = viewModel.store
        // The store write finishes before ProfileSession.current changes. A null selection is
        // still written, but it leaves the current session untouched.
        executeWithCallback(LocalSettingsStore.ioContext(store), StoreWriteTask(23, store, selection, null))
        val manager = viewModel.syncManager
        if (selection != null) {
            ProfileSession.current = selection
        }
        val profileId = (manager.profileState.activeProfileId.value as Number).toInt()
        val profileKey = manager.profileKey
        // The reload job is launched in manager.scope, so this function returns without waiting
        // for it. The job's lifetime follows that scope rather than this call.
        manager.scope.launch(block = ProfileReloadTask(manager, profileId, profileKey, null))
    }

    private suspend fun saveProfileEntity(viewModel: ProfileSwitchViewModel, entity: StoredProfile) {
        viewModel.profileRepository.save(entity)
    }

    private suspend fun updateProfileState(viewModel: LocalPreferencesViewModel, preference: StoredPreference) {
        val store = viewModel.store
        // The preference is stored first, and the UI state reflects it only after the write
        // returns.
        executeWithCallback(LocalSettingsStore.ioContext(store), StoreWriteTask(22, store, preference, null))
        viewModel.uiState.update { it.copy(selectedPreference = preference) }
    }

    private suspend fun collectPresence(channel: RealtimeChannel, onChange: Function2<*, *, *>) {
        // Every presence change is forwarded to onChange through a PresenceCollector.
        channel.presenceChangeFlow().collect(PresenceCollector(onChange, 12))
    }

    private suspend fun collectStatus(channel: RealtimeChannel, onStatus: Function1<*, *>): Nothing =
        channel.status.collect(StatusCollector(onStatus as (Boolean) -> Unit))

    private suspend fun sendPartyStateRequest(party: WatchPartyManager, command: PartyCommand) {
        party.sendCommand(command)
    }

    private suspend fun fetchPartyPreview(party: WatchPartyManager, code: String): PartyPreview =
        try {
            party.api.fetchPreview(normalizeCode(code))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Log.w("Party", "Watch party preview failed", e)
            PartyPreview()
        }
}
