// CertificatePinner's chain cleaner is internal to OkHttp.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.settings

import android.content.Context
import android.widget.Toast
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.collections.CollectionEditorViewModel
import app.collections.CollectionFormData
import app.collections.CollectionImportLambda
import app.collections.CollectionsFileReader
import com.manitux.nuviotv.R
import com.sysalin.tv.MainActivity
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.HomeLayout
import app.ui.CacheMaintenanceTask
import common.ContextCallback
import connections.ConnectionProvider
import app.mediaserver.ServerConnection
import connections.SessionCleanupTask
import app.data.AddonEntry
import app.data.CatalogEntry
import app.data.FirstItemPredicate
import app.data.LibraryEntry2
import e2.z_2
import app.stream.ui.PlaybackAction
import app.stream.ui.StreamScreenViewModel
import app.state.e3_2
import app.state.k1_2
import app.state.r1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.CertificatePinner
import app.update.PlaybackUiState
import screen.ExpandedViewState
import screen.ViewState
import session.ShownItems
import startup.StartupTask
import sync.SyncStarter
import v1.r_2

/** Runs one of several UI callbacks, chosen by [opcode], on up to three captured values. */
class ActionLambda(
    private val receiver: Any?,
    private val payload: Any?,
    private val extra: Any?,
    private val opcode: Int
) : () -> Any? {

    /**
     * Accepts the two callbacks before the opcode and hands them to the primary constructor as
     * receiver and extra, with payload still in the middle slot.
     */
    constructor(payload: Any?, receiver: Function1<*, *>, extra: Function1<*, *>, opcode: Int) :
        this(receiver, payload, extra, opcode)

    /**
     * Always builds opcode 14. The nullable string becomes the payload, the list becomes extra and
     * the Int callback becomes the receiver.
     */
    constructor(payload: String?, extra: List<*>, receiver: Function1<*, *>) :
        this(receiver, payload, extra, 14)

    /**
     * Each branch casts the three captured values to the types its opcode expects, so a value of
     * the wrong type throws ClassCastException here. Opcode 16 returns a certificate list, and
     * every other branch falls through to return Unit.
     */
    override fun invoke(): Any? {
        when (opcode) {
            0 -> {
                val onApply = receiver as (DiscoverLocation) -> Unit
                val current = payload as DiscoverLocation
                val alternative = extra as DiscoverLocation
                // Acts as a toggle. From OFF it applies the captured alternative, and from
                // IN_SEARCH or IN_SIDEBAR it applies OFF. For example, current IN_SIDEBAR leads to
                // onApply(OFF).
                when (current) {
                    DiscoverLocation.OFF -> onApply(alternative)
                    DiscoverLocation.IN_SEARCH -> onApply(DiscoverLocation.OFF)
                    DiscoverLocation.IN_SIDEBAR -> onApply(DiscoverLocation.OFF)
                }
            }

            1 -> {
                val viewModel = receiver as PlaybackLogSink
                val connection = payload as ServerConnection
                val isRefreshing = extra as k1_2<Boolean>
                // The refreshing flag is cleared first, so it drops even when the manager does not
                // know this id.
                isRefreshing.value = false
                val id = connection.id
                val manager = viewModel.manager
                val existing = manager.findConnection(id)
                if (existing != null) {
                    val session = manager.activeSession(id)
                    // The connection list is rebuilt without this id, while entries belonging to
                    // other connections stay.
                    val remaining = manager.state.value.filter { it.id != id }
                    // The existing connection's keys are subtracted from the entries while holding
                    // manager.lock, so the snapshot stays consistent with other writers on that
                    // lock.
                    val entries = synchronized(manager.lock) {
                        manager.entries - existing.keys
                    }
                    manager.applyChanges(entries, remaining, true)
                    // Clears any status shown for this id after the changes are applied.
                    manager.updateStatus(null, id)
                    // Cleanup is launched only when a session was active for the id before
                    // removal.
                    if (session != null) {
                        manager.scope.launch(block = SessionCleanupTask(manager, existing, session, 1))
                    }
                }
            }

            2 -> {
                val viewModel = receiver as PlaybackLogSink
                val connection = payload as ServerConnection
                val context = extra as Context
                val id = connection.id
                val onFailure = ContextCallback(context, 2)
                val pending = viewModel.pendingConnectionId
                // Only one connection is tested at a time.
                if (pending.value == null) {
                    // The pending id is set before the launch, so a second call made while
                    // LibraryFetcher runs finds it non-null and does nothing.
                    pending.value = id
                    viewModel.viewModelScope.launch(block = LibraryFetcher(viewModel, id, onFailure, 7))
                }
            }

            3 -> {
                val provider = receiver as ConnectionProvider
                val target = payload as ServerConnection
                val filterState = extra as k1_2<EditState?>
                // Opens the edit state pre-filled with the target's name and address.
                filterState.value = EditState(provider, target.name, target.address)
            }

            4 -> {
                val client = receiver as CoroutineScope
                val authState = payload as k1_2<Boolean>
                val context = extra as Context
                // Nothing is launched while the flag is already true, which stops a second
                // LibraryFetcher starting on top of the first.
                if (!authState.value) {
                    client.launch(block = LibraryFetcher(0, context, authState))
                }
            }

            5 -> {
                val callback = receiver as (Set<*>) -> Unit
                val onProgress = payload as () -> Unit
                val value = extra as k1_2<Set<*>>
                val items = value.value
                // The callback receives the set as it is now, and onProgress runs only after it
                // returns.
                callback(items)
                onProgress()
            }

            6 -> {
                val selectedSources = payload as PlayerSettings
                val onDisabled = receiver as (CacheMaintenanceTask) -> Unit
                val onEnabled = extra as (CacheMaintenanceTask) -> Unit
                // When bufferEngineEnabled is false, onDisabled gets a task built with 7.
                // Otherwise onEnabled gets one built with 8.
                if (!selectedSources.bufferEngineEnabled) {
                    onDisabled(CacheMaintenanceTask(2, null, 7, false))
                } else {
                    onEnabled(CacheMaintenanceTask(2, null, 8, false))
                }
            }

            7 -> {
                val state = payload as TorrentStatsSetting
                val onEnabled = receiver as (FirstItemPredicate) -> Unit
                val onConsent = extra as (PlayerPreference) -> Unit
                // When enabled, the FirstItemPredicate callback runs. When disabled, the
                // P2P_CONSENT preference is requested instead.
                if (state.enabled) {
                    onEnabled(FirstItemPredicate(2, 1, null))
                } else {
                    onConsent(PlayerPreference.P2P_CONSENT)
                }
            }

            8 -> {
                val onToggle = receiver as (List<*>) -> Unit
                val unmolestedItems = payload as ArrayList<*>
                val criteria = extra as r_2<Any?>
                // Every item must be a SelectableItem, otherwise the cast throws.
                val ids = unmolestedItems.map { (it as SelectableItem).id }
                // Keeps the payload list's order and drops ids that the criteria do not contain.
                val target = ids.filter { criteria.contains(it) }
                onToggle(target)
            }

            9 -> {
                val then = receiver as (z_2) -> Unit
                val color = payload as k1_2<z_2>
                val value = extra as r1_2
                // The second argument is h() scaled down by 100. For example, h() = 50 gives 0.5.
                val newColor = z_2.b(color.value.a, value.h() / 100f)
                then(z_2(newColor))
            }

            10 -> {
                val onClick = receiver as (Category) -> Unit
                val id = payload as Category
                val state = extra as k1_2<Boolean>
                // The flag is cleared before onClick, so the handler sees it already false.
                state.value = false
                onClick(id)
            }

            11 -> {
                val uiState = receiver as AddonEntry
                val last = payload as EntrySelectionHandler
                val listener = extra as k1_2<Any?>
                // The addon's id is stored before the handler runs, so onAddonSelected can read
                // the selection from the state.
                listener.value = uiState.id
                last.onAddonSelected()
            }

            12 -> {
                val onRefresh = receiver as CatalogEntry
                val viewModel = payload as EntrySelectionHandler
                val event = extra as k1_2<Any?>
                // Same pattern as opcode 11, applied to a catalog entry and onCatalogSelected.
                event.value = onRefresh.id
                viewModel.onCatalogSelected()
            }

            13 -> {
                val source = receiver as LibraryEntry2
                val self = payload as EntrySelectionHandler
                val axis = extra as k1_2<Any?>
                // Same pattern again, applied to a library entry and onLibrarySelected.
                axis.value = source.id
                self.onLibrarySelected()
            }

            14 -> {
                val updateAuthState = receiver as (Int) -> Unit
                val priority = payload as String?
                val list = extra as List<*>
                // A null string gives 1 and a match at index k gives k + 2. For example, with list
                // [a, b], "b" gives 3. A string missing from the list has indexOf -1, so it also
                // gives 1.
                val id = priority?.let {
                    list.indexOf(it) + 2
                } ?: 1
                updateAuthState(id)
            }

            15 -> {
                val view = receiver as StreamScreenViewModel
                val progress = payload as k1_2<Boolean>
                val provider = extra as k1_2<Any?>
                // Both states are reset before the view model goes back to Idle.
                progress.value = false
                provider.value = null
                view.setPlaybackAction(PlaybackAction.Idle)
            }

            16 -> {
                val pinner = receiver as CertificatePinner
                val peerCertificates = payload as List<Certificate>
                val hostname = extra as String
                // Without a chain cleaner, the peer certificates are used unchanged. Every element
                // must be an X509Certificate, otherwise the map's cast throws.
                return (pinner.certificateChainCleaner?.clean(peerCertificates, hostname) ?: peerCertificates)
                    .map { it as X509Certificate }
            }

            17 -> {
                val oldValue = receiver as String?
                val scrollState = payload as String?
                val isUserActive = extra as k1_2<Boolean>
                // Runs only while the flag is false and the old id is non-null, and then records
                // that id in ShownItems.ids.
                if (!isUserActive.value && oldValue != null) {
                    ShownItems.ids.add(oldValue)
                    // The flag is raised only when a different, non-null new value arrives, so
                    // later calls stop recording ids.
                    if (scrollState != null && scrollState != oldValue) {
                        isUserActive.value = true
                    }
                }
            }

            18 -> {
                val ready = receiver as PlaybackUiState
                val subtitleReady = payload as () -> Unit
                val audioReady = extra as () -> Unit
                // Nothing happens while the check is still running. Once it ends, a non-null
                // availableUpdate calls the payload callback, otherwise the extra one runs.
                if (!ready.isChecking) {
                    if (ready.availableUpdate != null) {
                        subtitleReady()
                    } else {
                        audioReady()
                    }
                }
            }

            19 -> {
                val cursor = receiver as CardDepthController
                val isLoading = payload as () -> Unit
                val now = extra as k1_2<HomeLayout>
                val layout = now.value
                // The controller receives the current layout wrapped in a CacheReader before
                // isLoading is called.
                cursor.onEvent(CacheReader(layout))
                isLoading()
            }

            20 -> {
                val onDismiss = receiver as () -> Unit
                val selected = payload as k1_2<Boolean>
                val view = extra as e3_2<ViewState>
                // When the item is selected and the view is expanded, the first press only clears
                // the selection. Any other case dismisses.
                if (selected.value && view.value is ExpandedViewState) {
                    selected.value = false
                } else {
                    onDismiss()
                }
            }

            21 -> {
                val self = receiver as MainActivity
                val isValid = payload as k1_2<Boolean>
                val custom = extra as k1_2<Boolean>
                // Startup work is launched regardless of account type. Sync starts only when the
                // auth state is a full account.
                self.lifecycleScope.launch(block = StartupTask(self, isValid, custom))
                if (self.authViewModel().authState.value is AuthState.FullAccount) {
                    SyncStarter.start(self.syncRepository())
                }
            }

            22 -> {
                val isLeaf = receiver as MainActivity
                val textBoxState = payload as e3_2<Boolean>
                val mutable = extra as k1_2<Boolean>
                // The first press shows a short toast and sets the flag. A later press, or any
                // press when textBoxState is false, finishes the activity.
                if (textBoxState.value && !mutable.value) {
                    mutable.value = true
                    Toast.makeText(isLeaf, isLeaf.getString(R.string.confirm_exit_toast), 0).show()
                } else {
                    isLeaf.finishAffinity()
                    isLeaf.finishAndRemoveTask()
                    // The process is ended only when textBoxState is true, after the tasks are
                    // finished.
                    if (textBoxState.value) {
                        android.os.Process.killProcess(android.os.Process.myPid())
                    }
                }
            }

            23 -> {
                val editor = receiver as CollectionEditorViewModel
                val folder = payload as CollectionFolder
                val match = extra as k1_2<Any?>
                val folderId = folder.id
                // Removes the folder by id inside update, so a concurrent change to uiState is not
                // lost.
                editor.uiState.update { current ->
                    current.copy(folders = current.folders.filter { it.id != folderId })
                }
                // The match is cleared after the folder is removed.
                match.value = null
            }

            24 -> {
                val clientScope = receiver as CoroutineScope
                val data = payload as CollectionFormData
                val context = extra as Context
                // CollectionsFileReader runs inside the launched coroutine with that coroutine as
                // its scope.
                clientScope.launch { CollectionsFileReader(data, context, 0).invoke(this) }
            }

            else -> {
                // Any opcode not listed above, including negative ones, lands here.
                val formData = receiver as CollectionFormData
                val collection = payload as Collection
                val logClientError = extra as k1_2<Any?>
                val collectionId = collection.id
                // The import runs in the form data's viewModelScope, and the state is cleared
                // right after the launch without waiting for it.
                formData.viewModelScope.launch(block = CollectionImportLambda(0, formData, collectionId))
                logClientError.value = null
            }
        }
        return Unit
    }
}
