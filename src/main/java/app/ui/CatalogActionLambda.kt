/*
 * Packs many small UI callbacks into one Function0 class. Each constructor stores a kind number
 * and three untyped slots, and invoke switches on kind, casts the slots back to the types that
 * branch expects, and runs it. The constructors differ mainly in parameter order, so the same slot
 * holds different roles depending on which constructor built the object. A branch works only when
 * the slots were filled in the layout it reads back. Any kind outside 0 through 28 falls through
 * to the surface toggle branch.
 */
package app.ui

import android.content.Context
import callbacks.CallbackLambda
import app.sort.CatalogState
import com.elvarex.cloudstream3.LoadResponse
import com.elvarex.cloudstream3.SimklSyncServices
import com.sysalin.tv.core.torrent.TorrentSettingsData
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.SysalinTrCatalog
import com.sysalin.tv.domain.model.SysalinTrCollection
import com.sysalin.tv.domain.model.SysalinTrPlugin
import com.sysalin.tv.domain.model.PluginSettingsSchema
import com.sysalin.tv.domain.model.UserProfile
import app.bellebex.BellebexProvider
import decoding.ValueDecoder
import dialog.DialogChoice
import focus.FocusRequester
import app.home.ActionTarget
import home.ActionTargets
import home.CatalogItem
import app.home.HeroCarouselRow
import app.home.InProgress
import app.home.LabeledItem
import app.home.ModernCarouselItem
import app.home.NextUp
import home.ProfileTaskLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lazylist.LazyListState
import lazylist.ListItemInfo
import lazylist.MeasuredListItem
import app.privavia.AddonRepository
import app.privavia.PrivaViaAuthScope
import privavia.PrivaViaSettings
import app.privavia.PrivaViaSyncSnapshot
import app.privavia.ProfileSyncCoordinator
import app.party2.PartyMedia
import app.party2.PartyMember
import app.party2.PartyUiState
import player.OverlayClosed
import player.PartyMediaRequested
import player.PlaybackRanges
import player.PlayerController
import player.PlayerUiState
import player.ResumeOption
import app.profile.ui.CacheController
import app.state.IntState
import app.state.MutableState
import app.state.State
import serial.ReadStrategy
import app.ui.settings.DataSource2
import app.ui.settings.BellebexSettingsViewModel
import states.IntStates
import data.sync.SyncMode

/**
 * Keeps no mutable state of its own. Every effect goes through the MutableState, controller or
 * callback objects stored in the slots, so repeated invocations reread the current state values
 * each time.
 */
class CatalogActionLambda : Function0<Any?> {
    /**
     * Picks the branch in invoke. What holder, firstArg and secondArg mean depends entirely on
     * this value.
     */
    @JvmField
    val kind: Int

    @JvmField
    val holder: Any?

    @JvmField
    val firstArg: Any?

    @JvmField
    val secondArg: Any?

    constructor(kind: Int, holder: h1.k1_2<*>, firstArg: Any?, secondArg: Any?) {
        // This layout takes kind first. The holder parameter has a concrete type here but is
        // stored untyped like the others.
        this.kind = kind
        this.holder = holder
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    /**
     * Fixes kind to 0. Note that listState goes into secondArg and keyForIndex into firstArg,
     * which is the layout branch 0 reads back.
     */
    constructor(holder: MutableState<*>, listState: LazyListState, keyForIndex: MutableState<*>) {
        this.kind = 0
        this.holder = holder
        this.secondArg = listState
        this.firstArg = keyForIndex
    }

    /**
     * Stores the focus requester in secondArg. For example, branch 1 reads this layout as
     * coroutine scope, visibility flag and focus target.
     */
    constructor(firstArg: Any?, holder: MutableState<*>, focusRequester: FocusRequester, kind: Int) {
        this.kind = kind
        this.firstArg = firstArg
        this.holder = holder
        this.secondArg = focusRequester
    }

    /**
     * Same slots as the other constructors, but with secondArg first in the parameter list.
     * Callers must match argument order to the roles the chosen branch expects.
     */
    constructor(secondArg: Any?, holder: MutableState<*>, firstArg: MutableState<*>, kind: Int) {
        this.kind = kind
        this.secondArg = secondArg
        this.holder = holder
        this.firstArg = firstArg
    }

    /**
     * A fully untyped layout with kind last.
     */
    constructor(holder: Any?, firstArg: Any?, secondArg: Any?, kind: Int) {
        this.kind = kind
        this.holder = holder
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    /**
     * Every branch casts its slots unchecked. A kind paired with the wrong slot layout fails only
     * when invoked, not when constructed.
     */
    override operator fun invoke(): Any? {
        return when (this.kind) {
            0 -> {
                val labels = (this.holder as MutableState<List<String?>>).value
                val listState = this.secondArg as LazyListState
                val keyForIndex = this.firstArg as MutableState<(Int) -> Any?>
                val index = listState.scrollPosition.indexState.intValue
                // the label is only trusted while the laid-out item at that index has the expected key
                val item = (listState.layoutInfo.visibleItems as Iterable<*>)
                    .firstOrNull { (it as MeasuredListItem).index == index } as ListItemInfo?
                val key = if (item != null) (item as MeasuredListItem).key else null
                // Example: at scroll index 3 with five labels, labels[3] is returned only if the
                // visible item at index 3 carries the key keyForIndex gives for 3. If that item is
                // outside the laid-out items, key is null and the result is null.
                if (index >= 0 && index < labels.size && key != null && key == keyForIndex.value(index)) labels[index] else null
            }

            // Hides the flag first, then launches FocusSuspendLambda with the requester on scope.
            // The focus work therefore runs as a coroutine instead of inside this call.
            1 -> {
                val scope = this.firstArg as CoroutineScope
                val visible = this.holder as MutableState<Boolean>
                val focusRequester = this.secondArg as FocusRequester
                VisibilityStates.setVisible(visible, false)
                scope.launch(block = FocusSuspendLambda(1, focusRequester, null))
                Unit
            }

            // Dismiss path. The selected index goes through IntStates.update and visibility is
            // cleared before DISMISS reaches the handler, so the handler already sees the hidden
            // state.
            2 -> {
                val actionHandler = this.firstArg as UiActionHandler
                val selectedIndex = this.secondArg as IntState
                val visible = this.holder as MutableState<Boolean>
                IntStates.update(1, selectedIndex)
                visible.value = false
                actionHandler.onAction(UiAction.DISMISS)
                Unit
            }

            3 -> {
                val decoder = this.holder as ValueDecoder
                val strategy = this.firstArg as ReadStrategy
                var result: Any? = null
                // A nullable descriptor is decoded directly because that serializer handles nulls
                // itself. Otherwise the not-null mark is read first, and a null mark returns null
                // without decoding.
                if (strategy.descriptor.isNullable || decoder.decodeNotNullMark()) {
                    result = decoder.decodeSerializableValue(strategy)
                }
                result
            }

            4 -> {
                // Runs the three stored thunks in the order holder, firstArg, secondArg and
                // returns their results together.
                Triple((this.holder as () -> Any?)(), (this.firstArg as () -> Any?)(), (this.secondArg as () -> Any?)())
            }

            5 -> {
                val selectedRowId = (this.holder as MutableState<String?>).value
                val catalogState = this.firstArg as CatalogState
                val selectedIndex = this.secondArg as IntState
                val row = if (selectedRowId == null) null else catalogState.rowsByKey[selectedRowId] as HeroCarouselRow?
                val index = selectedIndex.intValue
                var clampedIndex = 0
                if (row != null) {
                    // Clamps the stored index into the row's entry range. For example, index 7
                    // with 5 entries gives 4. For an empty row the upper bound is coerced to 0, so
                    // the index becomes 0.
                    clampedIndex = index.coerceIn(0, (row.items.entries.size - 1).coerceAtLeast(0))
                }
                // The index is clamped by entries but used on pageRefs; getOrNull returns null if
                // pageRefs is shorter. A missing row or a null selected id also yields null.
                row?.items?.pageRefs?.getOrNull(clampedIndex)
            }

            6 -> {
                val selected = (this.holder as State<LabeledItem?>).value
                val titles = this.firstArg as Map<String, String?>
                val subtitles = this.secondArg as Map<String, String?>
                // Only targets that are CatalogItem yield a catalog id. Other targets, or ids
                // missing from either map, give null in that half of the pair.
                val catalogId = (selected?.target as? CatalogItem)?.catalogId
                (if (catalogId != null) titles[catalogId] else null) to (if (catalogId != null) subtitles[catalogId] else null)
            }

            7 -> {
                val selected = (this.holder as MutableState<LabeledItem?>).value
                val sectionState = this.firstArg as State<String?>
                val selectedIndex = this.secondArg as IntState
                val selectedId = selected?.label
                var sectionKey = sectionState.value
                // Blank section keys are treated the same as absent ones.
                if (sectionKey == null || sectionKey.isBlank()) {
                    sectionKey = null
                }
                // Example: label "a", index 2 and section "s" give "a::2::s". A null label or
                // section gives null.
                if (selectedId != null && sectionKey != null) selectedId + "::" + selectedIndex.intValue + "::" + sectionKey else null
            }

            8 -> {
                val onItemSelected = this.firstArg as (String, String?, String) -> Unit
                val target = this.secondArg as ActionTarget
                val pendingTarget = this.holder as MutableState<Any?>
                val itemKey = ActionTargets.itemKey(target)
                // Only InProgress and NextUp targets are handled. Any other ActionTarget throws
                // NoWhenBranchMatchedException before the callback runs.
                val contentType = when (target) {
                    is InProgress -> target.progress.contentType
                    is NextUp -> target.info.contentType
                    else -> throw NoWhenBranchMatchedException()
                }
                // The third argument is always an empty string here. The pending target is cleared
                // only after the callback returns, so it stays set if the callback throws.
                onItemSelected(itemKey, contentType, "")
                pendingTarget.value = null
                Unit
            }

            9 -> {
                val focusRequesters = this.firstArg as Map<String?, FocusRequester?>
                val fallbackKey = this.secondArg as String?
                val selectedKey = (this.holder as MutableState<String?>).value
                // Prefers the selected key whenever the map contains it, even if the mapped value
                // is null, in which case a fresh FocusRequester is returned. Otherwise the
                // fallback key's entry is used.
                val focusRequester = if (selectedKey != null && focusRequesters.containsKey(selectedKey)) {
                    focusRequesters[selectedKey]
                } else {
                    focusRequesters[fallbackKey]
                }
                // Always returns a non-null requester, creating a new one when the lookup gives
                // null.
                focusRequester ?: FocusRequester()
            }

            10 -> {
                val onConfirm = this.secondArg as (DialogChoice) -> Unit
                val visible = this.holder as MutableState<Boolean>
                val pendingChoice = this.firstArg as MutableState<DialogChoice?>
                // Hides the dialog before confirming and clears the pending choice afterwards.
                // With no pending choice, this only closes the dialog.
                visible.value = false
                val choice = pendingChoice.value
                if (choice != null) {
                    onConfirm(choice)
                }
                pendingChoice.value = null
                Unit
            }

            11 -> {
                LoadResponse.Companion.a(this.holder as LoadResponse, this.firstArg as SimklSyncServices, this.secondArg as String)
            }

            12 -> {
                (this.holder as ProfileSyncCoordinator).shouldSync(this.firstArg as PrivaViaAuthScope, this.secondArg as SyncMode)
            }

            13 -> {
                val repository = this.holder as AddonRepository
                val scope = this.firstArg as PrivaViaAuthScope
                val mode = this.secondArg as SyncMode
                var shouldSync = false
                // A sync is considered only when the settings are enabled and the requested scope
                // is current. Otherwise the result is false.
                if ((repository.settingsRepository.settings.value as PrivaViaSettings).enabled && repository.isCurrentScope(scope)) {
                    val snapshot = repository.snapshot.value as PrivaViaSyncSnapshot
                    // A snapshot belonging to another scope is treated as absent, which forces a
                    // sync.
                    val current = if (repository.isCurrentScope(snapshot.scope)) snapshot else null
                    val needsSync: Boolean
                    if (current != null) {
                        val summary = current.summary
                        // The clock value is read through Number, so it must be in the same
                        // millisecond units as the stored timestamps.
                        val now = (repository.clock() as Number).toLong()
                        val retryAfter = current.retryAfter
                        // An active retry window blocks every mode, not just automatic syncs.
                        needsSync = if (retryAfter != null && retryAfter > now) {
                            false
                        } else if (mode == SyncMode.AUTOMATIC) {
                            if (current.lastError != null) {
                                // after an error, automatic syncs wait at least 60 s since the last attempt
                                val lastAttemptAt = current.lastAttemptAt
                                // Example: last attempt at 1000 and now 30000 gives a 29000 gap,
                                // inside 0 until 60000, so no sync. A gap of 60000 or more allows
                                // a sync, and so does a negative gap from a clock behind the
                                // attempt.
                                lastAttemptAt == null || (now - lastAttemptAt) !in 0L until 60000L
                            } else {
                                val pendingIds = summary?.pendingIds
                                // Pending ids, or a missing summary, force an automatic sync
                                // regardless of age.
                                if (pendingIds != null && pendingIds.isNotEmpty()) {
                                    true
                                } else if (summary == null) {
                                    true
                                } else {
                                    // otherwise a sync stays fresh for 15 minutes
                                    val syncedAt = summary.syncedAt
                                    // Example: syncedAt 0 and now 900000 lies outside 0 until
                                    // 900000, so a sync is due. A null syncedAt also syncs.
                                    syncedAt == null || (now - syncedAt) !in 0L until 900000L
                                }
                            }
                        } else {
                            // Any non-automatic mode syncs once the retry window has passed.
                            true
                        }
                    } else {
                        needsSync = true
                    }
                    if (needsSync) {
                        shouldSync = true
                    }
                }
                shouldSync
            }

            14 -> {
                val onOpen = this.firstArg as (String?) -> Unit
                val collection = this.secondArg as SysalinTrCollection
                val visible = this.holder as MutableState<Boolean>
                // Reports the collection id before hiding the visible flag.
                onOpen(collection.id)
                visible.value = false
                Unit
            }

            15 -> {
                val onOpen = this.firstArg as (String?) -> Unit
                val plugin = this.secondArg as SysalinTrPlugin
                val visible = this.holder as MutableState<Boolean>
                // Same pattern as the collection branch, but opens by the plugin's manifest URL.
                onOpen(plugin.manifestUrl)
                visible.value = false
                Unit
            }

            16 -> {
                val onCatalogChecked = this.firstArg as (String?, String?) -> Unit
                val catalog = this.secondArg as SysalinTrCatalog
                val checked = this.holder as MutableState<Boolean>
                // Unlike the open branches, this one sets the flag to true instead of hiding,
                // after reporting both the catalog id and the manifest URL.
                onCatalogChecked(catalog.id, catalog.manifestUrl)
                checked.value = true
                Unit
            }

            17 -> {
                val onOpen = this.firstArg as (String?) -> Unit
                val catalog = this.secondArg as SysalinTrCatalog
                val visible = this.holder as MutableState<Boolean>
                // Opens by the catalog's manifest URL, then hides.
                onOpen(catalog.manifestUrl)
                visible.value = false
                Unit
            }

            18 -> {
                val onSelect = this.firstArg as (PartyMember) -> Unit
                val member = this.secondArg as PartyMember
                (this.holder as MutableState<PartyMember?>).value = null
                // The stored member is cleared before onSelect runs, so the callback already sees
                // the selection reset.
                onSelect(member)
                Unit
            }

            19 -> {
                val uiState = this.holder as MutableState<PartyUiState>
                val controller = this.firstArg as PlayerController
                val onPlayMedia = this.secondArg as (PartyMedia) -> Unit
                val room = uiState.value.room
                // Does nothing unless a room exists with pending media. Then it dispatches
                // PartyMediaRequested, resets overlays and hands the media to onPlayMedia, in that
                // order.
                if (room != null) {
                    val pendingMedia = room.pendingMedia
                    if (pendingMedia != null) {
                        controller.dispatch(PartyMediaRequested)
                        controller.resetOverlays()
                        onPlayMedia(pendingMedia)
                    }
                }
                Unit
            }

            20 -> {
                val controller = this.firstArg as PlayerController
                val uiState = this.holder as MutableState<PlayerUiState>
                val focusRequester = this.secondArg as FocusRequester
                if (uiState.value.inDpadMode) {
                    // Focus is requested only in d-pad mode. runCatching swallows any exception
                    // from requestFocus, so OverlayClosed is still dispatched.
                    runCatching { focusRequester.requestFocus() }
                }
                controller.dispatch(OverlayClosed)
                Unit
            }

            21 -> {
                val controller = this.secondArg as PlayerController
                val uiState = this.holder as MutableState<PlayerUiState>
                val onPlay = this.firstArg as MutableState<(Any?, Int?, Int?, Boolean, Boolean) -> Unit>
                controller.resetOverlays()
                // The range is resolved from the current ui state. The lambda inside onPlay is
                // read at call time, so replacing that state's value changes what runs.
                val (startIndex, endIndex) = PlaybackRanges.resolve(uiState.value, true)
                onPlay.value(uiState.value.playUrl, startIndex, endIndex, true, true)
                Unit
            }

            22 -> {
                val onSelect = this.firstArg as (ResumeOption) -> Unit
                val option = this.secondArg as ResumeOption
                (this.holder as MutableState<Boolean>).value = false
                onSelect(option)
                Unit
            }

            // Passes the schema with the map state's value as of this call.
            23 -> {
                (this.firstArg as (PluginSettingsSchema, Map<*, *>) -> Unit)(
                    this.secondArg as PluginSettingsSchema,
                    (this.holder as MutableState<Map<*, *>>).value
                )
                Unit
            }

            24 -> {
                val onRetry = this.firstArg as () -> Unit
                val context = this.secondArg as Context
                val error = this.holder as MutableState<String?>
                onRetry()
                // The generic retry message is written after onRetry returns, replacing any value
                // set on the same state during onRetry.
                error.value = context.getString(com.manitux.nuviotv.R.string.account_error_generic_retry)
                Unit
            }

            25 -> {
                val cacheController = this.firstArg as CacheController
                val profile = this.secondArg as UserProfile
                val pendingProfile = this.holder as MutableState<Any?>
                val id = profile.id
                // The profile task is launched, not awaited, so pendingProfile is cleared without
                // waiting for it to finish.
                androidx.lifecycle.s0_2.i(cacheController).launch(block = ProfileTaskLambda(cacheController, id, null, 4))
                pendingProfile.value = null
                Unit
            }

            26 -> {
                val provider = this.secondArg as BellebexProvider
                val secondModeTarget = this.holder as MutableState<String?>
                val firstModeTarget = this.firstArg as MutableState<String?>
                val authMode = provider.authMode
                val providerId = provider.id
                // Routes the provider id by auth mode ordinal: 0 sets the firstArg state and 1
                // sets the holder state. Any other ordinal throws, so a new auth mode constant
                // needs its own case here.
                when (authMode.ordinal) {
                    0 -> {
                        firstModeTarget.value = providerId
                    }

                    1 -> {
                        secondModeTarget.value = providerId
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }

            27 -> {
                val viewModel = this.firstArg as BellebexSettingsViewModel
                val provider = this.secondArg as BellebexProvider
                val pendingProvider = this.holder as MutableState<Any?>
                // Sends an empty string as this provider's API key, then clears the pending
                // provider without waiting for the callback passed in.
                viewModel.updateApiKey(provider.id, "", CallbackLambda(7))
                pendingProvider.value = null
                Unit
            }

            28 -> {
                val viewModel = this.firstArg as DataSource2
                val torrentSettings = this.secondArg as State<TorrentSettingsData?>
                val p2pNoticeVisible = this.holder as MutableState<Boolean>
                val settings = torrentSettings.value
                // Null settings do nothing. When P2P is on, this turns it off directly; when it is
                // off, only the notice is shown and the setting stays unchanged here.
                if (settings != null) {
                    if (settings.p2pEnabled) {
                        viewModel.p2pSettingsDataStore.setP2pEnabled(false)
                    } else {
                        p2pNoticeVisible.value = true
                    }
                }
                Unit
            }

            else -> {
                val onToggleSurface = this.holder as (CardDepthSurface, Boolean) -> Unit
                val surface = this.firstArg as CardDepthSurface
                // Flips the surface by passing the negation of whether the current style already
                // enables it.
                onToggleSurface(surface, !(this.secondArg as CardDepthStyle).isSurfaceEnabled(surface))
                Unit
            }
        }
    }
}
