package app.ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.viewModelScope
import app.account.ui.DiscoveryConfig
import app.account.ui.ServerSettingsViewModel
import app.addons.ui.AddonRepositoryHolder
import app.imageload.LibraryEditState
import poster.PosterOptions
import app.tasks.LibraryUpdateTask
import imageload.DispatchingAction
import app.update.PlaybackUiState
import app.update.UpdateViewModel
import com.sysalin.tv.data.local.ServerConfigStore
import data.sync.SyncMode
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

/**
 * Function reference that dispatches to the member selected by [kind].
 */
class ActionDispatchReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {

    /**
     * Secondary constructor for an AddonRepositoryHolder receiver with arity 0 and flags 0. The
     * name and signature only describe the reference: invoke dispatches on kind alone, so these
     * strings never affect which member runs.
     */
    constructor(receiver: Any?, kind: Int) : this(
        0,
        receiver,
        AddonRepositoryHolder::class.java,
        when (kind) {
            // Kinds 18 and 21 are both labelled confirmPendingChange, and 19 and 22
            // rejectPendingChange; any other kind, such as 17 or 20, falls through to stopQrMode.
            18, 21 -> "confirmPendingChange"
            19, 22 -> "rejectPendingChange"
            else -> "stopQrMode"
        },
        when (kind) {
            18, 21 -> "confirmPendingChange()V"
            19, 22 -> "rejectPendingChange()V"
            else -> "stopQrMode()V"
        },
        0,
        kind,
    )

    /**
     * Kind 13 is labelled cancelDestructiveRemoval and any other kind confirmDestructiveRemoval;
     * the receiver is always a PosterOptions.
     */
    constructor(holder: PosterOptions, kind: Int) : this(
        0,
        holder,
        PosterOptions::class.java,
        if (kind == 13) "cancelDestructiveRemoval" else "confirmDestructiveRemoval",
        if (kind == 13) "cancelDestructiveRemoval()V" else "confirmDestructiveRemoval()V",
        0,
        kind,
    )

    /**
     * Each branch casts receiver to the type its kind expects, so a reference whose receiver does
     * not match throws ClassCastException when invoked. Branches ending in a loop or an if yield
     * Unit, while direct calls return the member's own result; kind 16, for example, returns the
     * Boolean from commit. Any kind outside 0 to 27 takes the else branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> run {
            val counter = (receiver as RefreshCounterHolder).refreshState.refreshCounter
            // Retries the compare-and-set until the increment lands, so a concurrent increment is
            // never lost. For example, if another writer moves the value from 4 to 5 between the
            // read and the swap, the swap fails and the loop reads 5 and writes 6.
            while (true) {
                val cur = counter.value
                if (counter.compareAndSet(cur, cur + 1L)) break
            }
        }
        1 -> (receiver as RefreshCounterHolder).loadAddons(true)
        2 -> (receiver as RefreshCounterHolder).loadCatalogs(true)
        3 -> (receiver as RefreshCounterHolder).loadBackups(true)
        4 -> (receiver as TraktViewModel).connect()
        5 -> (receiver as TraktViewModel).startPolling(true)
        6 -> (receiver as FeedViewModel).refresh()
        7 -> (receiver as FeedViewModel).load(true)
        8 -> run {
            val vm = receiver as FeedViewModel
            // Runs the refresh as a coroutine tied to the view model's scope, so it ends when that
            // scope is cancelled.
            vm.viewModelScope.launch(block = FeedRefreshAction(vm, null, 3))
            Unit
        }
        9 -> (receiver as LoadController).reload()
        10 -> (receiver as LoadController).reload()
        11 -> run {
            (receiver as LoadController).syncManager.requestSync(SyncMode.USER_INITIATED)
            Unit
        }
        // Only acts when pendingEntry, pendingChanges and scope are all non-null; if any is null,
        // neither the state nor the task is touched.
        12 -> run {
            val holder = receiver as PosterOptions
            val flow = holder.uiState
            val entry = holder.pendingEntry
            if (entry != null) {
                val changes = holder.pendingChanges
                if (changes != null) {
                    // The removals are read before the flag update, from the state at that moment.
                    val removals = (flow.value as LibraryEditState).pendingRemovals
                    val scope = holder.scope
                    if (scope != null) {
                        // isApplyingRemoval is set before the task is launched, so the state
                        // already shows the removal as running when the task starts.
                        while (true) {
                            val cur = flow.value
                            if (flow.compareAndSet(cur, (cur as LibraryEditState).copy(isApplyingRemoval = true))) break
                        }
                        scope.launch(block = LibraryUpdateTask(holder, entry, changes, removals, null, 19))
                    }
                }
            }
        }
        13 -> run {
            val holder = receiver as PosterOptions
            // Clearing pendingChanges makes kind 12 a no-op until new changes are set.
            holder.pendingChanges = null
            val flow = holder.uiState
            // Empties the pending removals with the same retry-until-swapped loop used elsewhere
            // in this method.
            while (true) {
                val cur = flow.value
                if (flow.compareAndSet(cur, (cur as LibraryEditState).copy(pendingRemovals = emptyList()))) break
            }
        }
        14 -> run {
            val vm = receiver as ServerSettingsViewModel
            val pending = (vm.uiState.value as DiscoveryConfig).pendingConfiguration
            // With no pending configuration, nothing is performed.
            if (pending != null) {
                vm.perform(DispatchingAction(vm, pending, 12))
            }
        }
        // Switches back only when the active server reports isCustom.
        15 -> run {
            val vm = receiver as ServerSettingsViewModel
            val source = (vm.uiState.value as DiscoveryConfig).activeServer
            val hasCustom = source.isCustom()
            if (hasCustom) {
                // Hands perform a nested reference of kind 16 whose receiver is the view model's
                // configStore, so running that reference executes branch 16 against the store.
                vm.perform(
                    ActionDispatchReference(
                        0, vm.configStore, ServerConfigStore::class.java, "useOfficial", "useOfficial()Z", 0, 16
                    )
                )
            }
        }
        // useOfficial(): drops the stored server configuration
        16 -> (receiver as ServerConfigStore).context.getSharedPreferences("server_configuration", 0).edit().clear().commit()
        // Kinds 17 and 20, 18 and 21, and 19 and 22 each call the same member.
        17 -> (receiver as AddonRepositoryHolder).stopQrMode()
        18 -> (receiver as AddonRepositoryHolder).confirmPendingChange()
        19 -> (receiver as AddonRepositoryHolder).rejectPendingChange()
        20 -> (receiver as AddonRepositoryHolder).stopQrMode()
        21 -> (receiver as AddonRepositoryHolder).confirmPendingChange()
        22 -> (receiver as AddonRepositoryHolder).rejectPendingChange()
        23 -> run {
            val vm = receiver as UpdateViewModel
            val flow = vm.state
            // This snapshot is taken before the reset loop, so the available update is read from
            // the state as it stood before the dialog fields were cleared.
            val current = flow.value as PlaybackUiState
            // The dialog, permission-navigation and error fields are reset whether or not a
            // download URL exists.
            while (true) {
                val cur = flow.value
                if (flow.compareAndSet(
                        cur,
                        (cur as PlaybackUiState).copy(
                            showUpdateDialog = false,
                            shouldNavigateToInstallPermission = false,
                            updateErrorMessage = null
                        )
                    )
                ) break
            }
            val request = current.availableUpdate
            val url = request?.downloadUrl
            if (url != null) {
                // The first commit's line: the release's URL is kept as the pending one (SuspendWork 8, StateBranchCoroutine 12).
                vm.viewModelScope.launch(block = SuspendWork(8, vm, url, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                // A second, independent coroutine on the same scope starts the download with the
                // same URL.
                vm.viewModelScope.launch { vm.downloadUpdate(url) }
            }
        }
        24 -> run {
            val vm = receiver as UpdateViewModel
            val request = (vm.state.value as PlaybackUiState).availableUpdate
            // Without an available update, no coroutine is launched.
            if (request != null) {
                vm.viewModelScope.launch(block = CoroutineTask(6, vm, request, null))
            }
        }
        25 -> (receiver as UpdateViewModel).checkForUpdate(true, true)
        26 -> run {
            val flow = (receiver as UpdateViewModel).state
            while (true) {
                val cur = flow.value
                if (flow.compareAndSet(cur, (cur as PlaybackUiState).copy(shouldNavigateToInstallPermission = false))) break
            }
        }
        27 -> run {
            val vm = receiver as UpdateViewModel
            val ctx = vm.context
            // ACTION_MANAGE_UNKNOWN_APP_SOURCES exists only from API 26 on. The package URI opens
            // this app's own entry, and FLAG_ACTIVITY_NEW_TASK is required when starting an
            // activity from a context that is not an activity.
            val intent = if (Build.VERSION.SDK_INT >= 26) {
                Intent(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:" + ctx.packageName)
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            } else {
                null
            }
            // Below API 26 the intent is null and nothing is started.
            if (intent != null) ctx.startActivity(intent)
        }
        else -> run {
            // The fallback branch clears only checkResultMessage and leaves the other fields of
            // the state as they are.
            val flow = (receiver as UpdateViewModel).state
            while (true) {
                val cur = flow.value
                if (flow.compareAndSet(cur, (cur as PlaybackUiState).copy(checkResultMessage = null))) break
            }
        }
    }
}
