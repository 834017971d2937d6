/*
 * Runs one of many zero-argument UI and system actions through a single callable, chosen by the
 * case index fixed when the object is built. Each constructor pairs a receiver with reference
 * metadata (arity, owner class, name, JVM signature, flags) and passes both to
 * FunctionReferenceImpl, so the object reports that name and signature. Calling invoke switches on
 * the index, casts the stored receiver to the type that case needs and runs the action, usually a
 * state update or a coroutine launch. The receiver's type must match the index: a LibraryViewModel
 * built with a player index fails its cast with ClassCastException on invoke. The metadata only
 * describes the reference; invoke alone decides what runs.
 */
package app.home

import androidx.lifecycle.viewModelScope
import app.collections.CatalogViewModel
import com.manitux.nuviotv.R
import com.sysalin.tv.core.server.CustomPosterConfigServer
import com.sysalin.tv.core.server.DeviceIpAddress
import com.sysalin.tv.core.server.StreamBadgeConfigServer
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibraryListTab
import java.io.File
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.library.ui.LibraryViewModel
import app.library.ui.DialogMode as ListEditorMode
import app.library.ui.LibraryListEditorState as ListEditorState
import network.NetworkTuning
import app.player.PlayerViewModel
import app.player.onPostPlayTrailerEnded
import app.player.playPostPlayTrailer
import app.player.stepPostPlayRecommendation
import provider.ValueProvider
import qr.QrCodeGenerator
import app.party2.WatchPartyManager as SessionController
import settings.ConfigServerViewModel
import session.LibrarySession as SourceKey
import ui.ScreenController

/**
 * A [FunctionReferenceImpl] that forwards [invoke] to a captured case index.
 */
class FunctionRefDispatcher private constructor(
    val caseIndex: Int,
    spec: RefSpec,
    receiver: Any?,
) : FunctionReferenceImpl(spec.arity, receiver, spec.owner, spec.name, spec.signature, spec.flags), () -> Any? {

    /**
     * Holds the arguments for the FunctionReferenceImpl superclass constructor, so each secondary
     * constructor can pick them as one value.
     */
    private class RefSpec(
        val arity: Int,
        val owner: Class<*>,
        val name: String,
        val signature: String,
        val flags: Int,
    )

    /**
     * Fixed to case 25 with NetworkTuning as receiver; case 25 never reads the receiver and reads
     * a kernel file instead.
     */
    constructor() : this(
        25,
        RefSpec(0, NetworkTuning::class.java, "readTuningCeiling", "readTuningCeiling()Ljava/lang/Integer;", 0),
        NetworkTuning,
    )

    /**
     * Takes arbitrary metadata together with an index; the index alone still decides what invoke
     * does.
     */
    constructor(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, caseIndex: Int) :
        this(caseIndex, RefSpec(arity, owner, name, signature, flags), receiver)

    /**
     * homeSpec gives case 1 the cancel metadata and every other index the confirm metadata, and
     * invoke handles home cases 0 and 1.
     */
    constructor(viewModel: HomeViewModel, caseIndex: Int) : this(caseIndex, homeSpec(caseIndex), viewModel)

    /**
     * Kotlin overload resolution picks this constructor over the Any? one when the argument's
     * static type is LibraryViewModel, so cases 3 and 4 built this way get libraryUiSpec metadata,
     * not miscSpec's.
     */
    constructor(viewModel: LibraryViewModel, caseIndex: Int) : this(caseIndex, libraryUiSpec(caseIndex), viewModel)

    /**
     * playerSpec names the reference by direction (next, previous) while invoke calls
     * stepPostPlayRecommendation with +1 or -1.
     */
    constructor(viewModel: PlayerViewModel, caseIndex: Int) : this(caseIndex, playerSpec(caseIndex), viewModel)

    /**
     * miscSpec has named entries for 3, 4, 12 and 13; every other index gets the
     * refreshCloudLibrary metadata.
     */
    constructor(target: Any?, caseIndex: Int) : this(caseIndex, miscSpec(caseIndex), target)

    /**
     * Every index built here gets the same get()J metadata; cases 14 to 16 all return
     * counter.get() as a boxed Long.
     */
    constructor(counter: AtomicLong, caseIndex: Int) : this(
        caseIndex,
        RefSpec(0, AtomicLong::class.java, "get", "get()J", 0),
        counter,
    )

    /**
     * Branches that end in Unit make the when yield Unit; the others return whatever the called
     * function returns, such as a Long for 14 to 16 or an Int or null for 25.
     */
    override fun invoke(): Any? = when (caseIndex) {
        /**
         * Confirms removal only when loading has finished, an entry and its membership changes are
         * both pending, and at least one list is waiting for removal; otherwise nothing happens.
         */
        0 -> {
            val vm = receiver as HomeViewModel
            if (!vm.uiState.value.isLoading) {
                val pendingEntry = vm.pendingLibraryEntry
                val pendingChanges = vm.pendingMembershipChanges
                val availableListKeys = vm.uiState.value.pendingRemovalLists
                if (pendingEntry != null && pendingChanges != null && availableListKeys.isNotEmpty()) {
                    // The removal runs later in viewModelScope, so invoke returns before
                    // applyPosterListRemoval finishes and a cancelled scope drops it.
                    vm.viewModelScope.launch {
                        vm.applyPosterListRemoval(pendingEntry, pendingChanges, availableListKeys)
                    }
                }
            }
            Unit
        }
        /**
         * Clears the pending changes and the list of removals but leaves pendingLibraryEntry as it
         * is; the update call's Unit is the result.
         */
        1 -> {
            val vm = receiver as HomeViewModel
            vm.pendingMembershipChanges = null
            vm.uiState.update { it.copy(pendingRemovalLists = emptyList()) }
        }
        2 -> (receiver as LibraryViewModel).syncLibrary()
        /**
         * Opens list management only when a list provider exists. It records the active profile
         * and source mode in pendingSource, which cases 5 and 6 later check with isCurrentSource.
         */
        3 -> {
            val vm = receiver as LibraryViewModel
            val state = vm.uiState.value
            if (state.listProvider != null) {
                vm.pendingSource = SourceKey(vm.profileManager.activeProfileId.value, state.sourceMode)
                // Example: with no selection and tabs whose second entry is the first PERSONAL
                // one, that tab's key becomes selected; with no PERSONAL tab the key stays null.
                vm.uiState.update {
                    // Keep the current selection, otherwise fall back to the first personal list
                    val selectedKey = it.selectedListTabKey
                        ?: it.listTabs.firstOrNull { tab -> tab.type == LibraryListTab.Type.PERSONAL }?.key
                    it.copy(isListManagementActive = true, selectedListTabKey = selectedKey)
                }
            }
            Unit
        }
        4 -> {
            val vm = receiver as LibraryViewModel
            // Skips the launch while a refresh is already flagged, so repeated presses during a
            // refresh start no second one; the flag itself is not set here.
            if (!vm.uiState.value.isRefreshing) {
                vm.viewModelScope.launch { vm.refreshLibrary() }
            }
            Unit
        }
        /**
         * Opens an empty CREATE editor (blank name and description, PRIVATE) and clears any error,
         * but only while isCurrentSource accepts the source recorded by case 3.
         */
        5 -> {
            val vm = receiver as LibraryViewModel
            if (vm.isCurrentSource(vm.pendingSource)) {
                vm.uiState.update {
                    it.copy(
                        error = null,
                        listEditor = ListEditorState(ListEditorMode.CREATE, null, "", "", LibraryListPrivacy.PRIVATE),
                    )
                }
            }
            Unit
        }
        /**
         * Prefills an EDIT editor from the selected personal tab; a null description becomes ""
         * and a null privacy becomes PRIVATE. Without such a tab nothing changes.
         */
        6 -> {
            val vm = receiver as LibraryViewModel
            if (vm.isCurrentSource(vm.pendingSource)) {
                val tab = vm.findSelectedPersonalTab()
                if (tab != null) {
                    vm.uiState.update {
                        it.copy(
                            error = null,
                            listEditor = ListEditorState(
                                ListEditorMode.EDIT,
                                tab.key,
                                tab.title,
                                tab.description.orEmpty(),
                                tab.privacy ?: LibraryListPrivacy.PRIVATE,
                            ),
                        )
                    }
                }
            }
            Unit
        }
        /**
         * The boolean gives the direction: true here, where the metadata names
         * onMoveSelectedListUp, and false in case 8.
         */
        7 -> (receiver as LibraryViewModel).moveListTab(true)
        8 -> (receiver as LibraryViewModel).moveListTab(false)
        9 -> (receiver as LibraryViewModel).resetState()
        /**
         * Saves the open editor. The name is trimmed first, so "  Films " is saved as "Films",
         * while a name like "   " shows the required-name error and saves nothing. CREATE mode
         * chooses the created message and any other mode the updated one.
         */
        10 -> {
            val vm = receiver as LibraryViewModel
            val editor = vm.uiState.value.listEditor
            if (editor != null) {
                val title = editor.name.trim()
                if (title.isNotBlank()) {
                    val successMessage = if (editor.mode == ListEditorMode.CREATE) {
                        R.string.library_list_created
                    } else {
                        R.string.library_list_updated
                    }
                    // The editor snapshot read above and the trimmed title go to saveListEditor,
                    // and runCloudAction receives the success and failure message ids.
                    vm.runCloudAction(
                        successMessage = successMessage,
                        failureMessage = R.string.library_error_save_list_failed,
                        action = { vm.saveListEditor(editor, title) },
                    )
                } else {
                    vm.showError(vm.context.getString(R.string.library_error_list_name_required))
                }
            }
            Unit
        }
        /**
         * Closes the editor and clears its error in one update, so neither survives a cancel.
         */
        11 -> {
            val vm = receiver as LibraryViewModel
            vm.uiState.update { it.copy(error = null, listEditor = null) }
        }
        12 -> (receiver as SessionController).leave()
        13 -> (receiver as SessionController).end()
        /**
         * Cases 14, 15 and 16 are identical and return the counter's current value without
         * changing it.
         */
        14 -> (receiver as AtomicLong).get()
        15 -> (receiver as AtomicLong).get()
        16 -> (receiver as AtomicLong).get()
        /**
         * Cases 17 and 21 step the post-play recommendation by +1 and -1, and cases 18 and 20 make
         * the same onPostPlayTrailerEnded call.
         */
        17 -> (receiver as PlayerViewModel).stepPostPlayRecommendation(1)
        18 -> (receiver as PlayerViewModel).onPostPlayTrailerEnded()
        19 -> (receiver as PlayerViewModel).playPostPlayTrailer()
        20 -> (receiver as PlayerViewModel).onPostPlayTrailerEnded()
        21 -> (receiver as PlayerViewModel).stepPostPlayRecommendation(-1)
        22 -> (receiver as ValueProvider).get()
        23 -> (receiver as ScreenController).handleAction()
        24 -> {
            val vm = receiver as CatalogViewModel
            vm.uiState.update { it.copy(message = null) }
        }
        /**
         * Reads the last whitespace-separated field of tcp_rmem, which on Linux holds min, default
         * and max receive buffer sizes. For "4096 131072 6291456" the result is 6291456. A missing
         * or unreadable file, or a value that does not fit an Int, gives null instead of throwing.
         */
        25 -> runCatching {
            File("/proc/sys/net/ipv4/tcp_rmem")
                .readText()
                .trim()
                .split(Regex("\\s+"))
                .last()
                .toInt()
        }.getOrNull()
        /**
         * Restarts the poster config server. Without a device IP it only sets the network error
         * and leaves any running server alone.
         */
        26 -> {
            val manager = receiver as ConfigServerViewModel
            val uiState = manager.posterServerState
            val deviceIp = DeviceIpAddress.get(manager.context)
            if (deviceIp == null) {
                uiState.update { it.copy(errorMessage = manager.context.getString(R.string.error_network_required)) }
            } else {
                // The old server is stopped and the field cleared before a new start, so at most
                // one poster server is held and a failed start leaves no stale one.
                manager.posterServer?.stop()
                manager.posterServer = null

                val serverPort = CustomPosterConfigServer.startOnAvailablePort(
                    onSave = manager::savePosterConfig,
                    onReset = manager::resetPosterConfig,
                    context = manager.context,
                )
                // Stored even when null, so after a failed start the field shows that no server is
                // running.
                manager.posterServer = serverPort
                if (serverPort == null) {
                    uiState.update { it.copy(errorMessage = manager.context.getString(R.string.error_server_ports_unavailable)) }
                } else {
                    // The URL joins the device IP and the chosen port, and it is both shown and
                    // encoded as the QR bitmap; success also clears any earlier error.
                    val globalConfigServerUrl = "http://$deviceIp:${serverPort.listeningPort}"
                    uiState.update {
                        it.copy(
                            isRunning = true,
                            qrBitmap = QrCodeGenerator.generate(512, 4, globalConfigServerUrl),
                            url = globalConfigServerUrl,
                            errorMessage = null,
                        )
                    }
                }
            }
            Unit
        }
        /**
         * Does the same for the badge server, but passes an extra addon-save callback as the
         * fourth argument and writes the URL to globalConfigServerUrl instead of url.
         */
        27 -> {
            val manager = receiver as ConfigServerViewModel
            val uiState = manager.badgeServerState
            val deviceIp = DeviceIpAddress.get(manager.context)
            if (deviceIp == null) {
                uiState.update { it.copy(errorMessage = manager.context.getString(R.string.error_network_required)) }
            } else {
                manager.badgeServer?.stop()
                manager.badgeServer = null

                val serverPort = StreamBadgeConfigServer.startOnAvailablePort(
                    manager::saveStreamBadgeConfig,
                    manager::resetStreamBadgeConfig,
                    manager.context,
                    manager::saveStreamBadgeAddonConfig,
                )
                manager.badgeServer = serverPort
                if (serverPort == null) {
                    uiState.update { it.copy(errorMessage = manager.context.getString(R.string.error_server_ports_unavailable)) }
                } else {
                    val globalConfigServerUrl = "http://$deviceIp:${serverPort.listeningPort}"
                    uiState.update {
                        it.copy(
                            isRunning = true,
                            qrBitmap = QrCodeGenerator.generate(512, 4, globalConfigServerUrl),
                            globalConfigServerUrl = globalConfigServerUrl,
                            errorMessage = null,
                        )
                    }
                }
            }
            Unit
        }
        /**
         * Stops the badge server and clears its running flag, QR and URL; any error message stays
         * in the state.
         */
        28 -> {
            val manager = receiver as ConfigServerViewModel
            manager.badgeServer?.stop()
            manager.badgeServer = null
            manager.badgeServerState.update {
                it.copy(
                    isRunning = false,
                    qrBitmap = null,
                    globalConfigServerUrl = null,
                )
            }
        }
        else -> {
            // Every index not matched above, including 29 and negative ones, stops the poster
            // server and clears its running flag, QR and URL.
            val manager = receiver as ConfigServerViewModel
            manager.posterServer?.stop()
            manager.posterServer = null
            manager.posterServerState.update { it.copy(isRunning = false, qrBitmap = null, url = null) }
        }
    }

    companion object {
        /**
         * Both entries describe a function on PosterListPickerActions whose signature takes a
         * HomeViewModel, with the view model passed as the bound receiver.
         */
        private fun homeSpec(caseIndex: Int): RefSpec = when (caseIndex) {
            1 -> RefSpec(
                0,
                PosterListPickerActions::class.java,
                "cancelPosterListPickerRemoval",
                "cancelPosterListPickerRemoval(Lcom/sysalin/tv/ui/screens/home/HomeViewModel;)V",
                1,
            )
            else -> RefSpec(
                0,
                PosterListPickerActions::class.java,
                "confirmPosterListPickerRemoval",
                "confirmPosterListPickerRemoval(Lcom/sysalin/tv/ui/screens/home/HomeViewModel;)V",
                1,
            )
        }

        /**
         * Cases 6 to 11 get their own names; any other index, case 5 among them, is reported as
         * onStartCreateList.
         */
        private fun libraryUiSpec(caseIndex: Int): RefSpec = when (caseIndex) {
            6 -> RefSpec(0, LibraryViewModel::class.java, "onStartEditList", "onStartEditList()V", 0)
            7 -> RefSpec(0, LibraryViewModel::class.java, "onMoveSelectedListUp", "onMoveSelectedListUp()V", 0)
            8 -> RefSpec(0, LibraryViewModel::class.java, "onMoveSelectedListDown", "onMoveSelectedListDown()V", 0)
            9 -> RefSpec(0, LibraryViewModel::class.java, "onCloseManageLists", "onCloseManageLists()V", 0)
            10 -> RefSpec(0, LibraryViewModel::class.java, "onSubmitEditor", "onSubmitEditor()V", 0)
            11 -> RefSpec(0, LibraryViewModel::class.java, "onCancelEditor", "onCancelEditor()V", 0)
            else -> RefSpec(0, LibraryViewModel::class.java, "onStartCreateList", "onStartCreateList()V", 0)
        }

        /**
         * Cases 18 and 20 carry the same onPostPlayTrailerEnded metadata; every other index is
         * reported as the next-recommendation function.
         */
        private fun playerSpec(caseIndex: Int): RefSpec = when (caseIndex) {
            18 -> RefSpec(0, PlayerViewModel::class.java, "onPostPlayTrailerEnded", "onPostPlayTrailerEnded()V", 0)
            19 -> RefSpec(0, PlayerViewModel::class.java, "playPostPlayTrailer", "playPostPlayTrailer()V", 0)
            20 -> RefSpec(0, PlayerViewModel::class.java, "onPostPlayTrailerEnded", "onPostPlayTrailerEnded()V", 0)
            21 -> RefSpec(0, PlayerViewModel::class.java, "showPreviousPostPlayRecommendation", "showPreviousPostPlayRecommendation()V", 0)
            else -> RefSpec(0, PlayerViewModel::class.java, "showNextPostPlayRecommendation", "showNextPostPlayRecommendation()V", 0)
        }

        /**
         * Owner classes differ by entry: LibraryViewModel for 3, 4 and the fallback,
         * SessionController for 12 and 13.
         */
        private fun miscSpec(caseIndex: Int): RefSpec = when (caseIndex) {
            3 -> RefSpec(0, LibraryViewModel::class.java, "onOpenManageLists", "onOpenManageLists()V", 0)
            4 -> RefSpec(0, LibraryViewModel::class.java, "onRefresh", "onRefresh()V", 0)
            12 -> RefSpec(0, SessionController::class.java, "leave", "leave()V", 0)
            13 -> RefSpec(0, SessionController::class.java, "end", "end()V", 0)
            else -> RefSpec(0, LibraryViewModel::class.java, "refreshCloudLibrary", "refreshCloudLibrary()V", 0)
        }
    }
}
