/*
 * BoundFunction pairs one receiver with an integer kind, and invoke casts both the receiver and
 * the argument to the types that kind expects before forwarding to a view model, state holder or
 * platform call. The secondary constructors fix the kind for receivers that have only one case,
 * for example a Context always resolves string resources. Cases 18–20 and 27 launch work in the
 * receiver's viewModelScope and return Unit at once, while the others return what the forwarded
 * call produces. A kind that does not match the receiver's type fails with ClassCastException only
 * when invoke runs, not at construction.
 */
package app.ui

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.media3.ui.SubtitleView
import app.data.AddonEntry
import app.data.CatalogEntry
import app.data.LibraryEntry2
import app.home.HomeViewModel
import app.library.ui.LibraryViewModel
import app.privavia.PrivaViaLibraryListOption
import app.media2.ConfigCache
import app.ui.MetaDetailsViewModel
import app.net.ReceiveBufferProbe
import app.party2.WatchPartyManager
import app.player.PlayerHost
import app.player.SubtitleUtilsKt.dispatchCues
import app.snapshot.ObservedScope
import app.streams.ResolutionSetting
import data.sync.AddonConfig
import app.ui.settings.CardDepthController
import app.ui.settings.LibraryListToggleState
import app.ui.settings.RefreshCounterHolder
import app.ui.settings.SettingsEntry
import app.ui.settings.ContributorGroup
import app.ui.settings.SettingsSwitchViewModel
import app.ui.settings.TraktViewModel
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import java.lang.ref.WeakReference
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Single-argument function bound to [receiver]; [kind] selects which function is invoked. */
class BoundFunction(private val receiver: Any, private val kind: Int) : (Any?) -> Any? {
    /**
     * The receiver here is never read, because case 15 only opens its own socket.
     */
    constructor() : this(ReceiveBufferProbe, 15)
    constructor(callbacks: MetaDetailsViewModel) : this(callbacks, 0)
    constructor(context: Context) : this(context, 13)
    constructor(host: PlayerHost) : this(host, 14)
    constructor(config: AddonConfig) : this(config, 17)
    constructor(viewModel: TraktViewModel) : this(viewModel, 26)
    constructor(cache: ConfigCache) : this(cache, 28)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> (receiver as MetaDetailsViewModel).shouldResumeProgress(value as WatchProgress)
        1 -> (receiver as HomeViewModel).let { vm ->
            val id = value as String
            // When no catalog entry has this id, nothing is selected and Unit is returned. A null
            // repositoryId becomes "server-catalogs" for the second argument but stays null for
            // the third.
            val source = vm.uiState.value.catalogEntries.find { it.id == id }
            if (source != null) vm.selectAddon(id, source.repositoryId ?: "server-catalogs", source.repositoryId, confirm = true)
        }
        2 -> (receiver as HomeViewModel).let { vm ->
            val id = value as String
            // The chosen key is written to state first so the UI reflects it even before
            // selectStreams finishes.
            vm.uiState.update { it.copy(selectedStreamKey = id) }
            vm.selectStreams(id)
        }
        3 -> (receiver as HomeViewModel).let { vm ->
            val id = value as String
            // singleOrNull yields null when the repository holds zero or several sources, which
            // also makes the last argument false; "server-catalogs" passes null as the third
            // argument.
            val source = HomeViewModel.sourcesInRepository(id, vm.uiState.value.catalogEntries).singleOrNull()?.id
            vm.selectAddon(source, id, if (id != "server-catalogs") id else null, source != null)
        }
        4 -> (receiver as HomeViewModel).let { vm ->
            val repositoryId = value as String?
            vm.uiState.update { s ->
                val k = repositoryId?.takeIf { id -> s.repositories.any { i -> i.id == id } }
                // The "all" source survives every filter, so the fallback key below is always
                // offered.
                val sources = if (repositoryId != null) s.streamEntries.filter { src -> src.id == "all" || src.repositoryId == repositoryId } else s.streamEntries
                // Keep the selected stream source only while it is still offered for the repository
                val f = s.selectedStreamKey.takeIf { selected -> sources.any { src -> src.id == selected } }
                // Example: with selected key "x" whose source belongs to repository "q" and
                // repositoryId "r", f is null and the key resets to "all".
                s.copy(selectedRepositoryId = k, selectedStreamKey = f ?: "all")
            }
            // State is reread after the update so selectStreams receives the key that may have
            // just been reset.
            vm.selectStreams(vm.uiState.value.selectedStreamKey)
        }
        // The query is copied in before buildCloudFilters so the filters are built from the new
        // text.
        5 -> (receiver as LibraryViewModel).let { vm -> vm.uiState.update { vm.buildCloudFilters(it.copy(cloudSearchQuery = value as String)) } }
        // Tab changes are dropped while a load is in progress.
        6 -> (receiver as LibraryViewModel).let { vm -> if (!vm.uiState.value.isLoading) vm.uiState.update { it.copy(selectedListTabKey = value as String) } }
        7 -> (receiver as LibraryViewModel).let { vm -> val title = value as String; vm.updateDetail { it.copy(name = title) } }
        // Null capabilities count as not editable, so the description is left unchanged.
        8 -> (receiver as LibraryViewModel).let { vm -> val description = value as String; if (vm.uiState.value.cloudLibraryCapabilities?.canEditLists == true) vm.updateDetail { it.copy(description = description) } }
        // A privacy value outside the offered options is ignored.
        9 -> (receiver as LibraryViewModel).let { vm -> val privacy = value as LibraryListPrivacy; if (vm.uiState.value.cloudLibraryCapabilities?.privacyOptions?.contains(privacy) == true) vm.updateDetail { it.copy(privacy = privacy) } }
        10 -> (receiver as ObservedScope).let { scope ->
            val block = value as () -> Unit
            // invoked becomes true only if observeReads actually runs the lambda, and only then is
            // an update scheduled.
            var invoked = false
            scope.snapshotObserver.observeReads(block, scope.onValueChanged) {
                invoked = true
                block()
            }
            if (invoked) scope.scheduleUpdate()
        }
        11 -> (receiver as WatchPartyManager).updateName(value as Boolean)
        12 -> (receiver as WatchPartyManager).updatePrivacy(value as Boolean)
        13 -> (receiver as Context).getString(value as Int)
        14 -> (receiver as PlayerHost).viewModel.let { player ->
            val view = value as SubtitleView?
            player.subtitleViewRef = view?.let { WeakReference(it) }
            // The condition reduces to a non-null view and a non-null currentUrl, so cues are
            // dispatched only when a view is attached, a URL is set and cues exist.
            if ((view != null || player.currentUrl == null) && player.currentUrl != null && player.cues.isNotEmpty()) dispatchCues(player)
        }
        // Receive buffer size the system grants for a requested size
        15 -> Socket().use { socket -> socket.receiveBufferSize = value as Int; socket.receiveBufferSize }
        16 -> (receiver as AddonConfig).retainsLocalProgress(value as String)
        17 -> (receiver as AddonConfig).retainsLocalWatchedEpisode(value as WatchedItem)
        18 -> (receiver as CardDepthController).let { vm ->
            val enabled = value as Boolean
            vm.viewModelScope.launch { vm.setRefreshEnabled(enabled) }
            // Unit is returned instead of the launched Job, and the setting is saved
            // asynchronously.
            Unit
        }
        19 -> (receiver as CardDepthController).let { vm ->
            val enabled = value as Boolean
            vm.viewModelScope.launch { vm.setVideoSettingsEnabled(enabled) }
            Unit
        }
        20 -> (receiver as CardDepthController).let { vm ->
            val placement = value as ResolutionSetting
            vm.viewModelScope.launch { vm.savePlacement(placement) }
            Unit
        }
        21 -> (receiver as CardDepthController).select(value as SettingsEntry)
        22 -> (receiver as RefreshCounterHolder).state.update { it.copy(contributor = value as LibraryEntry2) }
        23 -> (receiver as RefreshCounterHolder).let { holder ->
            val selected = value as ContributorGroup
            holder.state.update { it.copy(tab = selected) }
            // Each tab loads its data only when both of its flags are false, for example
            // Supporters with providers and repositories both false calls loadAddons(false).
            when (selected) {
                ContributorGroup.Supporters -> holder.state.value.let { if (!it.providers && !it.repositories) holder.loadAddons(false) }
                ContributorGroup.Sponsors -> holder.state.value.let { if (!it.collections && !it.libraries) holder.loadCatalogs(false) }
                ContributorGroup.Contributors -> holder.state.value.let { if (!it.watchedProgress && !it.watchedWatched) holder.loadBackups(false) }
            }
        }
        24 -> (receiver as RefreshCounterHolder).state.update { it.copy(supporter = value as AddonEntry) }
        25 -> (receiver as RefreshCounterHolder).state.update { it.copy(sponsor = value as CatalogEntry) }
        26 -> (receiver as TraktViewModel).let { vm ->
            val option = value as PrivaViaLibraryListOption
            // Storing the option key before launching on IO makes later calls no-ops while a
            // non-null key remains in settings.
            if (vm.settings.value.key == null) {
                vm.settings.value = LibraryListToggleState(option.key)
                vm.viewModelScope.launch(Dispatchers.IO) { vm.toggleLibraryList(option) }
            }
        }
        27 -> (receiver as SettingsSwitchViewModel).let { vm ->
            val enabled = value as Boolean
            vm.viewModelScope.launch { vm.setEnabled(enabled) }
            Unit
        }
        // The list elements are unchecked here, and playableVideo decides what they must be.
        28 -> (receiver as ConfigCache).playableVideo(value as List<*>)
        else -> (receiver as MetaDetailsViewModel).getterNotNull(value) as String
    }
}
