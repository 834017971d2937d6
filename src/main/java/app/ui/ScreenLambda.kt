/*
 * Runs one of 29 branches chosen by kind: 0 through 27, plus a fallback for every other value.
 * Each branch casts the four captured slots, first through fourth, and the single invoke argument
 * to the types it needs. Most branches pass lambda objects to a list-building scope or write into
 * state holders, then return Unit. Kinds 8, 12, 21 and 24 register listeners or observers and
 * return an object that holds what was registered, while kinds 4 and 13 return null. The secondary
 * constructors only reorder their parameters into the primary order (kind, first, second, third,
 * fourth). If kind and the captured values do not match, the first failing cast throws
 * ClassCastException.
 */
package app.ui

import android.content.Context
import android.view.View
import androidx.media3.ui.PlayerView
import app.account.ui.AccountItems
import app.account.ui.ProfileSyncUiState
import app.account.ui.ProfileSyncViewModel
import app.addons.ui.AddonRepositoryHolder
import app.addons.ui.CatalogOrderItems
import app.addons.ui.CatalogOrderUiState
import app.addons.ui.CatalogOrderViewModel
import app.common.ItemKeySelector as BrowseKeyLambda
import app.common.ItemKeySelector as CommonKeyLambda
import config.FeatureFlags
import app.core.AuthManager
import app.core.AuthSnapshot
import app.core.ServerConfig
import app.effects.DisposableResult
import app.files.FileEntry
import app.files.FileListing
import app.files.ui.FilesViewModel
import app.focus.FocusLookup
import app.focus.FocusRequestTask
import app.lifecycle.EffectDisposeResult
import app.lifecycle.StateLifecycleObserver
import app.locale.AppLocale
import app.common.ItemKeySelector as MediaKeyLambda
import app.navigation.ExpandedState
import app.navigation.RouteRegistry
import app.navigation.RouteVisibilityTracker
import app.party2.ActiveParty
import app.party2.WatchPartyManager
import app.party.ItemLambda as PartyActionsContent
import app.party.SettingsGroupLambda as PartySectionContent
import app.player.CatalogLoadTask
import app.settings.ItemKeyLambda as ItemKeyAdapter
import app.ui.ItemTypeLambda as ItemTypeAdapter
import app.common.ItemKeySelector as KeyFunctionLambda
import app.player.PlayerSettingsTab
import app.player.ZoomLayoutListener
import app.player.ZoomModeUtils
import app.rows.ListRowContent
import app.settings.SettingsHeaderContent
import app.settings.SettingsItems
import app.settings.SettingsRowContent
import app.settings.SettingsUiState
import app.settings.SettingsViewModel
import app.stream.ui.AutoNextController
import app.ui.ItemTypeLambda
import app.ui.layout.ScrollResetTask
import app.ui.options.OptionType
import app.ui.options.OptionsViewModel
import app.ui.settings.IntegrationItemContent
import app.ui.settings.PrivaViaSettingsState
import app.ui.settings.StreamHolder as PrivaViaSettingsViewModel
import app.ui.settings.RatingOrderItemContent
import app.ui.settings.SettingsKeyAdapter
import app.ui.settings.SettingsKeyLambda
import app.ui.settings.SettingsSectionItems
import app.ui.settings.DefaultSettingsState as TmdbSettingsViewModel
import app.ui.settings.TmdbToggleContent
import app.ui.settings.ComposeSectionRenderer
import com.sysalin.tv.domain.model.AuthState
import app.common.ItemKeySelector as KeyLambda
import app.common.ItemKeySelector as RowKeyLambda
import app.settings.ItemKeyLambda as KeyedItemLambda
import app.ui.ItemTypeLambda as ListItemLambda
import app.ui.LifecycleObserverDisposer as ObserverDisposeResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Lambda body shared by several screens; selected by [kind].
 */
class ScreenLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?
) : (Any?) -> Any? {

    /**
     * No state is kept between calls, so each call reads the captured slots again. Calling the
     * same kind twice repeats its side effects, for example registering another listener in kinds
     * 8, 12, 21 and 24.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            // Kind 0: each of the four captured values may be null, and a null value skips its
            // call. Only the non-null values reach properties, always in the fixed order e, b, f,
            // h.
            0 -> {
                val upFr = first as c2.a0_2?
                val downFr = second as c2.a0_2?
                val leftFr = third as c2.a0_2?
                val rightFr = fourth as c2.a0_2?
                val properties = arg as c2.t_2
                if (upFr != null) {
                    properties.e(upFr)
                }
                if (downFr != null) {
                    properties.b(downFr)
                }
                if (leftFr != null) {
                    properties.f(leftFr)
                }
                if (rightFr != null) {
                    properties.h(rightFr)
                }
                Unit
            }

            1 -> {
                // Kind 1: count is videos.size, and the key and content-type lambdas read that
                // same list, so an empty list passes a count of zero. The content lambda also
                // holds videoFocusIndex, firstVideoFr and playVideo.
                val videos = second as List<*>
                val videoFocusIndex = third as Int?
                val firstVideoFr = first as c2.a0_2?
                val playVideo = fourth as Function1<*, *>?
                val scope = arg as g0.h_2
                val keyFunction = MediaKeyLambda(4)
                val count = videos.size
                val key = ListItemLambda(videos, 4, keyFunction)
                val contentType = ListItemLambda(videos, 5)
                val content = ItemContentLambda(videos, videoFocusIndex, firstVideoFr, playVideo, 0)
                // All four pieces go to scope.q in one call. The content is wrapped by r1.s_2 with
                // the same integer that kinds 2, 5, 10, 16 and the fallback use.
                scope.q(count, key, contentType, r1.s_2(802480018, content, true))
                Unit
            }

            2 -> {
                // Kind 2 is the kind fixed by the last secondary constructor, whose parameter
                // order (list, requester, state holder, requester) matches these casts. catalogs
                // is passed twice to RowContentLambda.
                val catalogs = third as List<*>
                val firstItem = first as c2.a0_2?
                val catalogRowFocusRequests = fourth as h1.k1_2<Any?>?
                val topFocus = second as c2.a0_2?
                val scope = arg as g0.h_2
                val keyFunction = KeyLambda(13)
                val count = catalogs.size
                val key = KeyedItemLambda(keyFunction, catalogs, 6)
                val contentType = ListItemLambda(catalogs, 10)
                val content = RowContentLambda(catalogs, catalogs, firstItem, catalogRowFocusRequests, topFocus, 0)
                scope.q(count, key, contentType, r1.s_2(802480018, content, true))
                Unit
            }

            3 -> {
                // Kind 3: only a true argument changes anything, and false leaves all four holders
                // untouched. When true, counter goes to v1.w_2.x, activeState becomes true,
                // focusedIndex becomes -1 and scrollIndex becomes 0, in that order.
                val counter = first as h1.r1_2
                val activeState = second as h1.k1_2<Any?>
                val focusedIndex = third as h1.r1_2
                val scrollIndex = fourth as h1.r1_2
                if (arg as Boolean) {
                    v1.w_2.x(1, counter)
                    activeState.value = true
                    focusedIndex.i(-1)
                    scrollIndex.i(0)
                }
                Unit
            }

            4 -> {
                val lazyState = second as g0.e0_2
                val requestFocus = first as c2.a0_2?
                val lastFocusedPositionIn = third as Map<*, *>?
                val coroutineScope = fourth as CoroutineScope
                // Kind 4: picks one visible entry, finds a focus target for it and launches the
                // request. direction only matters through its sign.
                val direction = arg as Int
                val layoutInfo = lazyState.h()
                val visibleItems: List<*> = layoutInfo.k
                // lastIndex is n minus one, so an n of 0 gives -1 and isAtEnd is false without
                // searching.
                val lastIndex = layoutInfo.n - 1
                val viewportEnd = layoutInfo.m
                // True when the last item is visible and ends inside the viewport
                val isAtEnd = if (lastIndex >= 0) {
                    // Searches from the end for the visible entry whose a equals lastIndex. It
                    // counts as the end only if l plus m does not pass layoutInfo's m. Example: l
                    // 900 and m 200 against 1080 gives 1100, so this is not the end.
                    val lastItem = visibleItems.lastOrNull { (it as g0.t_2).a == lastIndex } as g0.t_2?
                    lastItem != null && lastItem.l + lastItem.m <= viewportEnd
                } else {
                    false
                }
                // Moving up: keep the first item if more than half of it is visible
                val firstItem = if (direction < 0) visibleItems.firstOrNull() as g0.t_2? else null
                var candidate: g0.t_2? =
                    if (firstItem != null && firstItem.l > -firstItem.m / 2) firstItem else null
                // Reaching the end overrides the upward choice, so the last entry wins even when
                // the first entry qualified.
                if (isAtEnd) {
                    candidate = visibleItems.lastOrNull { (it as g0.t_2).a == lastIndex } as g0.t_2?
                } else if (candidate == null) {
                    // Otherwise the first entry with l of zero or more is used, falling back to
                    // the first visible entry. An empty visible list leaves candidate null, so
                    // nothing is launched.
                    candidate = (visibleItems.firstOrNull { (it as g0.t_2).l >= 0 }
                        ?: visibleItems.firstOrNull()) as g0.t_2?
                }
                val target = if (candidate != null) {
                    // The candidate's i is passed only when it is a String; otherwise null is
                    // passed. If that lookup fails, each visible entry is tried in order until
                    // FocusLookup.find returns non-null.
                    FocusLookup.find(requestFocus, lastFocusedPositionIn, candidate.i as? String)
                        ?: visibleItems.firstNotNullOfOrNull {
                            FocusLookup.find(requestFocus, lastFocusedPositionIn, (it as g0.t_2).i as? String)
                        }
                } else {
                    null
                }
                if (target != null) {
                    // The focus request runs later in a new coroutine on coroutineScope, not
                    // inside this call. The branch returns null either way.
                    coroutineScope.launch(
                        block = FocusRequestTask(0, target, null) as suspend CoroutineScope.() -> Unit
                    )
                }
                null
            }

            5 -> {
                // Kind 5: follows the same list pattern as kind 1. Keys come from KeyedItemLambda
                // over RowKeyLambda(16), and the content also holds focusedItemType, onItemFocused
                // and firstRowFr.
                val rows = second as List<*>
                val focusedItemType = third as String?
                val onItemFocused = fourth as Function1<*, *>?
                val firstRowFr = first as c2.a0_2?
                val scope = arg as g0.h_2
                val keyFunction = RowKeyLambda(16)
                val count = rows.size
                val key = KeyedItemLambda(keyFunction, rows, 19)
                val contentType = ListItemLambda(rows, 19)
                val content = ItemContentLambda(rows, focusedItemType, onItemFocused, firstRowFr, 1)
                scope.q(count, key, contentType, r1.s_2(802480018, content, true))
                Unit
            }

            6 -> {
                // Kind 6: the chosen file goes to viewModel.openFile with a ResultCallbackLambda
                // holding onResult and state. What happens with the result is decided by that
                // callback, not here.
                val viewModel = first as FilesViewModel
                val listing = second as FileListing?
                val onResult = third as Function1<*, *>?
                val state = fourth as h1.k1_2<Any?>?
                val file = arg as FileEntry
                viewModel.openFile(listing, file, ResultCallbackLambda(onResult, state, 6))
                Unit
            }

            7 -> {
                val currentSession = second as ActiveParty
                val actionsFocus = first as c2.a0_2?
                val onAction = third as Function1<*, *>?
                val manager = fourth as WatchPartyManager
                // Kind 7: actionsFocus is force-unwrapped, so a null value throws
                // NullPointerException before any item is added. onAction is cast unchecked to a
                // function of ActiveParty.
                val scope = arg as g0.h_2
                // 1. Actions Card
                val actions = PartyActionsContent(actionsFocus!!, onAction as (ActiveParty) -> Unit, currentSession, manager, 0)
                // Items are added with fixed string keys. The host settings item is added only
                // when currentSession.isHost is true, so non-hosts get two items and hosts get
                // three.
                g0.h_2.p(scope, "party_actions", r1.s_2(-1063346268, actions, true), 2)
                // 2. Members List
                val members = PartySectionContent(currentSession, manager, 0)
                g0.h_2.p(scope, "party_members", r1.s_2(-2085407781, members, true), 2)
                // 3. Host Settings, only for the host
                if (currentSession.isHost) {
                    val hostSettings = PartySectionContent(currentSession, manager, 1)
                    g0.h_2.p(scope, "party_host_settings", r1.s_2(2058713599, hostSettings, true), 2)
                }
                Unit
            }

            8 -> {
                // Kind 8: one ZoomLayoutListener is attached to up to three views. The returned
                // DisposableResult wraps a RemoveListenersLambda built over the same set and the
                // same listener.
                val playerView = first as PlayerView
                val durationMs = second as h1.k1_2<Any?>?
                val positionMs = third as h1.k1_2<Any?>?
                val focusedItem = fourth as h1.k1_2<Any?>?
                arg as h1.d0_2
                val listener = ZoomLayoutListener(playerView, durationMs, positionMs, focusedItem)
                // A LinkedHashSet drops a view found twice, for example when findVideoView returns
                // the content frame itself. This way the listener is added at most once per view,
                // in insertion order.
                val views = LinkedHashSet<View>()
                views.add(playerView)
                // If the content frame lookup returns null, only the player view and any video
                // view found are used.
                val contentFrame = playerView.findViewById<View>(androidx.media3.ui.R.id.exo_content_frame)
                if (contentFrame != null) {
                    views.add(contentFrame)
                }
                // The view that renders the video, if one is found
                val videoView = ZoomModeUtils.findVideoView(playerView)
                if (videoView != null) {
                    views.add(videoView)
                }
                for (view in views) {
                    view.addOnLayoutChangeListener(listener)
                }
                val removeListeners = RemoveListenersLambda(views, listener, 7)
                DisposableResult(removeListeners, 2)
            }

            9 -> {
                // Kind 9: the chosen key is written to both the audio and the subtitle language
                // holders. activeSection switches to PlayerSettingsTab.LANGUAGE, and the selected
                // audio addon is reset to null.
                val localSelectedAudioLanguage = first as h1.k1_2<Any?>
                val localSelectedSubtitleLanguage = second as h1.k1_2<Any?>
                val activeSection = third as h1.k1_2<Any?>
                val localSelectedAudioAddon = fourth as h1.k1_2<Any?>
                val key = arg as String
                localSelectedAudioLanguage.value = key
                localSelectedSubtitleLanguage.value = key
                activeSection.value = PlayerSettingsTab.LANGUAGE
                localSelectedAudioAddon.value = null
                Unit
            }

            10 -> {
                // Kind 10: items are added in a fixed order. First comes the guest header or the
                // account and settings items, then two settings rows, a header, an empty-list item
                // when addons is empty, and one keyed item per addon. Last come an extra header
                // and extra keyed items, only when extraItems is non-empty.
                val viewModel = first as SettingsViewModel
                val addonState = second as SettingsUiState
                val addons = addonState.items
                val isAddonListExpanded = third as h1.k1_2<Any?>?
                val context = fourth as Context?
                val scope = arg as g0.h_2
                if (viewModel.isGuest()) {
                    g0.h_2.p(scope, null, SettingsItems.guestHeader, 3)
                }
                if (!viewModel.isGuest()) {
                    val account = SectionContentLambda(viewModel, addonState, isAddonListExpanded, 3)
                    g0.h_2.p(scope, null, r1.s_2(-1790742167, account, true), 3)
                    val settingsItem = SettingsItemLambda(viewModel, 5)
                    g0.h_2.p(scope, null, r1.s_2(2083710290, settingsItem, true), 3)
                }
                val firstRow = SettingsRowContent(addonState, viewModel, 0)
                g0.h_2.p(scope, null, r1.s_2(1807554683, firstRow, true), 3)
                val secondRow = SettingsRowContent(addonState, viewModel, 1)
                g0.h_2.p(scope, null, r1.s_2(-1399561756, secondRow, true), 3)
                val header = SettingsHeaderContent(addonState, 0)
                g0.h_2.p(scope, null, r1.s_2(1560031811, header, true), 3)
                val extraItems = addonState.extraItems
                // The empty-list item is added in addition to the keyed call below, not instead of
                // it. That call then gets a count of zero.
                if (addons.isEmpty()) {
                    g0.h_2.p(scope, null, SettingsItems.emptyListItem, 3)
                }
                val keyFunction = KeyFunctionLambda(21)
                val count = addons.size
                val key = ItemKeyAdapter(keyFunction, addons, 10)
                val contentType = ItemTypeAdapter(addons, 10)
                val content = ListRowContent(addons, addonState, viewModel, 1)
                scope.q(count, key, contentType, r1.s_2(802480018, content, true))
                // The extra list uses its own key and type variants (22, 11, 11) and an
                // ItemContentLambda that also holds context. The main list uses ListRowContent
                // instead.
                if (extraItems.isNotEmpty()) {
                    val extraHeader = SettingsHeaderContent(addonState, 1)
                    g0.h_2.p(scope, null, r1.s_2(-166522329, extraHeader, true), 3)
                    val extraKeyFunction = KeyFunctionLambda(22)
                    val extraCount = extraItems.size
                    val extraKey = ItemKeyAdapter(extraKeyFunction, extraItems, 11)
                    val extraContentType = ItemTypeAdapter(extraItems, 11)
                    val extraContent = ItemContentLambda(extraItems, viewModel, context, addonState, 3)
                    scope.q(extraCount, extraKey, extraContentType, r1.s_2(802480018, extraContent, true))
                }
                Unit
            }

            11 -> {
                // Kind 11: onOK runs first, then pendingAddon is set to false, then a is called on
                // keyboardController if present, then b(true) on focusManager. A null
                // keyboardController skips only its own step. The argument is cast but not
                // otherwise used.
                val onOK = first as Function0<*>
                val keyboardController = second as y2.m2_2?
                val focusManager = third as c2.m_2
                val pendingAddon = fourth as h1.k1_2<Any?>
                arg as m0.u0_2
                onOK.invoke()
                pendingAddon.value = false
                if (keyboardController != null) {
                    (keyboardController as y2.m1_2).a()
                }
                (focusManager as c2.r_2).b(true)
                Unit
            }

            12 -> {
                // Kind 12: the observer is added through lifecycleOwner.lifecycle.a. The returned
                // ObserverDisposeResult holds both the owner and this same observer instance.
                val lifecycleOwner = first as androidx.lifecycle.w_2
                val refreshData = second as h1.k1_2<Any?>?
                val isFullScreen = third as h1.k1_2<Any?>?
                val notifyScreenSizeChanged = fourth as h1.k1_2<Any?>?
                arg as h1.d0_2
                val observer = StateLifecycleObserver(refreshData, isFullScreen, notifyScreenSizeChanged, 1)
                lifecycleOwner.lifecycle.a(observer)
                ObserverDisposeResult(lifecycleOwner, observer, 12)
            }

            13 -> {
                // Kind 13: only grid entries whose a is below screenItems.size are kept. When none
                // remain, no requester is called.
                val gridState = first as h0.z_2
                val anchoredPostcards = second as Map<Int, c2.a0_2?>
                val screenItems = third as List<*>
                val lastFocusedPosition = fourth as h1.k1_2<Any?>
                val amount = arg as Int
                val loadedCatalogs = (gridState.g().m as Iterable<*>)
                    .filter { (it as h0.q_2).a < screenItems.size }
                if (loadedCatalogs.isNotEmpty()) {
                    // lastFocusedPosition must hold an Int or null; any other type makes this cast
                    // throw.
                    val targetPosition = lastFocusedPosition.value as Int?
                    val sameRow = if (targetPosition != null) {
                        loadedCatalogs.filter { (it as h0.q_2).q == targetPosition }
                    } else {
                        emptyList<Any?>()
                    }
                    // Example with targetPosition 2 and entries whose q are 1, 2, 2, 3. amount 3
                    // picks the second q-2 entry and amount -1 the first. With no match, a
                    // positive amount takes the last loaded entry, and zero or below takes the
                    // first. amount 0 always takes the first loaded entry, even when a row match
                    // exists.
                    val targetCatalog = when {
                        sameRow.isNotEmpty() && amount > 0 ->
                            sameRow.last()   // same row, down → last card
                        sameRow.isNotEmpty() && amount < 0 ->
                            sameRow.first()  // same row, up → first card
                        amount > 0 ->
                            loadedCatalogs.last()  // no position, down → end of list
                        else ->
                            loadedCatalogs.first() // no position, up → start of list
                    }
                    // The requester is looked up by the chosen entry's a, and a missing key gives
                    // null and no call. runCatching discards any exception thrown by a.
                    val requester = anchoredPostcards[(targetCatalog as h0.q_2).a]
                    runCatching { requester?.a() }
                }
                null
            }

            14 -> {
                // Kind 14: adds three keyed items and a rating-order header. Then it adds one item
                // per ratingOrder entry through g0.h_2.r, with keys from IndexKeyLambda. The count
                // is read once from privaViaState.value, which must be a PrivaViaSettingsState.
                val privaViaSettings = second as PrivaViaSettingsViewModel
                val privaViaState = third as app.state.State<Any?>
                val focusRequester = first as c2.a0_2?
                val dialogState = fourth as app.state.MutableState<Any?>
                val scope = arg as g0.h_2
                val enabledItem = SectionContentLambda(privaViaSettings, privaViaState, focusRequester, 11)
                g0.h_2.p(scope, "privavia_enabled", r1.s_2(-1909981084, enabledItem, true), 2)
                val apiKeyItem = IntegrationItemContent(privaViaState, dialogState, 0)
                g0.h_2.p(scope, "privavia_api_key", r1.s_2(1517904475, apiKeyItem, true), 2)
                val heroItem = ComposeSectionRenderer(privaViaSettings, privaViaState, 5)
                g0.h_2.p(scope, "privavia_show_on_hero", r1.s_2(2046144924, heroItem, true), 2)
                g0.h_2.p(scope, "privavia_rating_order_header", SettingsSectionItems.ratingOrderHeader, 2)
                val count = (privaViaState.value as PrivaViaSettingsState).ratingOrder.size
                val key = IndexKeyLambda(privaViaState, 11)
                val content = RatingOrderItemContent(privaViaSettings, privaViaState)
                g0.h_2.r(scope, count, key, r1.s_2(1847549421, content, true), 4)
                Unit
            }

            15 -> {
                // Kind 15: keys come from ItemKeyAdapter over CommonKeyLambda(22). The content
                // comes from a four-argument ItemContentLambda holding the focus requester and
                // both state holders, wrapped with a different r1.s_2 integer than kind 16 uses.
                val items = second as List<*>
                val focusRequester = first as c2.a0_2?
                val errorMessage = third as h1.k1_2<Any?>?
                val confirmAction = fourth as h1.k1_2<Any?>?
                val scope = arg as g0.h_2
                val keyFunction = CommonKeyLambda(22)
                val count = items.size
                val key = ItemKeyAdapter(keyFunction, items, 23)
                val contentType = ItemTypeAdapter(items, 24)
                val content = ItemContentLambda(items, focusRequester, errorMessage, confirmAction)
                scope.q(count, key, contentType, r1.s_2(2039820996, content, true))
                Unit
            }

            16 -> {
                // Kind 16: follows the same list pattern, with keys from BrowseKeyLambda(29). The
                // content holds query, followFocus and selection.
                val items = second as List<*>
                val query = third as String?
                val followFocus = first as c2.a0_2?
                val selection = fourth as h1.k1_2<Any?>?
                val scope = arg as g0.h_2
                val keyFunction = BrowseKeyLambda(29)
                val count = items.size
                val key = ItemKeyAdapter(keyFunction, items, 22)
                val contentType = ItemTypeAdapter(items, 23)
                val content = ItemContentLambda(items, query, followFocus, selection, 6)
                scope.q(count, key, contentType, r1.s_2(802480018, content, true))
                Unit
            }

            17 -> {
                // Kind 17: refreshing mirrors the argument's b() value, and work happens only when
                // that value changes. On a change to true, onRefresh runs, then onTrigger receives
                // trigger's current event; that call is skipped if either is null. A change to
                // false only stores false.
                val onRefresh = first as Function0<*>
                val refreshing = second as h1.k1_2<Any?>
                val trigger = third as h1.k1_2<Any?>
                val onTrigger = fourth as Function1<Any?, *>?
                val state = arg as c2.i0_2
                // Example: with refreshing false, b() true sets it true and calls onRefresh. A
                // second call with b() still true does nothing.
                val focused = (state as c2.j0_2).b()
                if ((refreshing.value as Boolean) != focused) {
                    refreshing.value = focused
                    if (focused) {
                        onRefresh.invoke()
                        val event = trigger.value as v2.a0_2?
                        if (event != null && onTrigger != null) {
                            onTrigger.invoke(event)
                        }
                    }
                }
                Unit
            }

            18 -> {
                // Kind 18: the chosen tag is stored in shared preferences and AppLocale, the sheet
                // is hidden, and a restart is flagged when the tag changed.
                val context = first as Context
                val localeTag = second as h1.k1_2<Any?>
                val sheetVisible = third as h1.k1_2<Any?>
                val restartRequired = fourth as h1.k1_2<Any?>
                val tag = arg as String?
                val previous = localeTag.value as String?
                val storedTag = tag ?: ""
                // Mode 0 is Context.MODE_PRIVATE, and apply writes asynchronously. A null tag is
                // written here and to AppLocale.currentTag as an empty string, while localeTag
                // keeps the null.
                context.getSharedPreferences("app_locale", 0).edit().putString("locale_tag", storedTag).apply()
                AppLocale.currentTag = storedTag
                localeTag.value = tag
                sheetVisible.value = false
                // The comparison uses the nullable tag, so null against null counts as no change.
                // This branch only ever sets restartRequired to true and never resets it.
                if (previous != tag) {
                    restartRequired.value = true
                }
                Unit
            }

            19 -> {
                // Kind 19: adds fourteen keyed items in a fixed order. Twelve are
                // TmdbToggleContent items that share tmdbSettings and tmdbState and differ only in
                // variant number. The enabled item and the language item use SectionContentLambda
                // and IntegrationItemContent instead.
                val tmdbSettings = second as TmdbSettingsViewModel
                val tmdbState = third as app.state.State<Any?>
                val tmdbTokenInput = first as c2.a0_2?
                val showTokenInputDialog = fourth as app.state.MutableState<Any?>
                val scope = arg as g0.h_2
                val enabledItem = SectionContentLambda(tmdbSettings, tmdbState, tmdbTokenInput, 19)
                g0.h_2.p(scope, "tmdb_enabled", r1.s_2(1354322938, enabledItem, true), 2)
                val modernHome = TmdbToggleContent(tmdbSettings, tmdbState, 3)
                g0.h_2.p(scope, "tmdb_modern_home_enabled", r1.s_2(-766603229, modernHome, true), 2)
                val continueWatching = TmdbToggleContent(tmdbSettings, tmdbState, 4)
                g0.h_2.p(scope, "tmdb_enrich_continue_watching", r1.s_2(467461058, continueWatching, true), 2)
                val language = IntegrationItemContent(tmdbState, showTokenInputDialog, 1)
                g0.h_2.p(scope, "tmdb_language", r1.s_2(1701525345, language, true), 2)
                val artwork = TmdbToggleContent(tmdbSettings, tmdbState, 5)
                g0.h_2.p(scope, "tmdb_artwork", r1.s_2(-1359377664, artwork, true), 2)
                val basicInfo = TmdbToggleContent(tmdbSettings, tmdbState, 6)
                g0.h_2.p(scope, "tmdb_basic_info", r1.s_2(-125313377, basicInfo, true), 2)
                val details = TmdbToggleContent(tmdbSettings, tmdbState, 7)
                g0.h_2.p(scope, "tmdb_details", r1.s_2(1108750910, details, true), 2)
                val credits = TmdbToggleContent(tmdbSettings, tmdbState, 8)
                g0.h_2.p(scope, "tmdb_credits", r1.s_2(-1952152099, credits, true), 2)
                val productions = TmdbToggleContent(tmdbSettings, tmdbState, 9)
                g0.h_2.p(scope, "tmdb_productions", r1.s_2(-718087812, productions, true), 2)
                val networks = TmdbToggleContent(tmdbSettings, tmdbState, 10)
                g0.h_2.p(scope, "tmdb_networks", r1.s_2(515976475, networks, true), 2)
                val episodes = TmdbToggleContent(tmdbSettings, tmdbState, 11)
                g0.h_2.p(scope, "tmdb_episodes", r1.s_2(989399585, episodes, true), 2)
                val trailersFlag = FeatureFlags.enabled
                // The trailers, more-like-this and collections items are added after the episodes
                // item with variants 0, 1 and 2, unconditionally.
                val trailers = TmdbToggleContent(tmdbSettings, tmdbState, 0)
                g0.h_2.p(scope, "tmdb_trailers", r1.s_2(-1552848769, trailers, true), 2)
                val moreLikeThis = TmdbToggleContent(tmdbSettings, tmdbState, 1)
                g0.h_2.p(scope, "tmdb_more_like_this", r1.s_2(-2071503424, moreLikeThis, true), 2)
                val collections = TmdbToggleContent(tmdbSettings, tmdbState, 2)
                g0.h_2.p(scope, "tmdb_collections", r1.s_2(-837439137, collections, true), 2)
                Unit
            }

            20 -> {
                // Kind 20: newConfig copies oldConfig with the given clientId and
                // serverTimeOffset. A null tvProfile keeps the old profile instead of clearing it.
                val authRepository = first as AuthManager
                val clientId = second as String?
                val serverTimeOffset = third as Long?
                val tvProfile = fourth as String?
                val current = arg as AuthSnapshot
                val oldConfig = authRepository.currentConfig()
                val newConfig = ServerConfig.copyWith(
                    oldConfig,
                    clientId,
                    serverTimeOffset,
                    tvProfile ?: oldConfig.tvProfile,
                    null,
                    16
                )
                // The config is saved with the current auth state before it is applied, and both
                // calls receive the same newConfig.
                authRepository.saveConfig(newConfig, current.state)
                authRepository.applyConfig(newConfig, null)
                Unit
            }

            21 -> {
                // Kind 21: follows the same registration pattern as kind 12. The observer holds
                // the AutoNextController and both playback holders, and is built with variant 3.
                val lifecycleOwner = first as androidx.lifecycle.w_2
                val controller = second as AutoNextController
                val isPlaying = third as h1.k1_2<Any?>?
                val playbackState = fourth as h1.k1_2<Any?>?
                arg as h1.d0_2
                val observer = StateLifecycleObserver(controller, isPlaying, playbackState, 3)
                lifecycleOwner.lifecycle.a(observer)
                ObserverDisposeResult(lifecycleOwner, observer, 14)
            }

            22 -> {
                // Kind 22: an index outside 0 until genres.size is ignored entirely, including the
                // focusTracker update.
                val genres = first as List<*>
                val coroutineScope = second as CoroutineScope
                val focusTracker = third as h1.k1_2<Any?>
                val searchJob = fourth as h1.k1_2<Any?>
                val index = arg as Int
                if (index >= 0 && index < genres.size) {
                    focusTracker.value = true
                    // The previous job is cancelled before the new CatalogLoadTask is launched.
                    // searchJob then holds only the newest load.
                    val job = searchJob.value as Job?
                    job?.cancel()
                    searchJob.value = coroutineScope.launch(
                        block = CatalogLoadTask(genres, index, null, 2) as suspend CoroutineScope.() -> Unit
                    )
                }
                Unit
            }

            23 -> {
                // Kind 23: a ScrollResetTask is launched only when the argument's b() is false and
                // isEnabled holds true. Both scrollTarget and scrollSpec may be null and are
                // passed on as they are.
                val scope = first as CoroutineScope
                val isEnabled = second as h1.e3_2<Any?>
                val scrollTarget = third as c0.k_2?
                val scrollSpec = fourth as c0.m_2?
                val state = arg as c2.i0_2
                if (!(state as c2.j0_2).b() && isEnabled.value as Boolean) {
                    scope.launch(
                        block = ScrollResetTask(scrollTarget, scrollSpec, null, 0) as suspend CoroutineScope.() -> Unit
                    )
                }
                Unit
            }

            24 -> {
                // Kind 24: expandState is put into RouteRegistry.trackers under navController
                // before the listener is attached. An existing entry for the same controller is
                // replaced.
                val navController: m5.y_2 = first as m5.n0_2
                val expandState = second as ExpandedState
                val currentRoute = third as h1.k1_2<Any?>?
                val routeIndex = fourth as h1.r1_2?
                arg as h1.d0_2
                RouteRegistry.trackers.put(navController, expandState)
                val listener = RouteVisibilityTracker(expandState, currentRoute, routeIndex)
                navController.r.add(listener)
                val backStack = navController.g
                // Report the destination that is already current
                if (!backStack.isEmpty()) {
                    val entry = backStack.last() as m5.m_2
                    val destination = entry.e
                    entry.a()
                    listener.a(navController, destination)
                }
                // The returned EffectDisposeResult holds the controller, the listener and
                // expandState together.
                EffectDisposeResult(navController, listener, expandState, 3)
            }

            25 -> {
                // Kind 25: only Loading and SignedOut add items. Loading adds one item, SignedOut
                // adds three, and FullAccount adds none.
                val uiState = second as ProfileSyncUiState
                val viewModel = third as ProfileSyncViewModel?
                val onRetry = fourth as Function0<*>?
                val focusRequester = first as c2.a0_2?
                val scope = arg as g0.h_2
                when (uiState.authState) {
                    is AuthState.Loading -> {
                        g0.h_2.p(scope, "account_loading", AccountItems.loading, 2)
                    }

                    is AuthState.SignedOut -> {
                        g0.h_2.p(scope, "account_signed_out_info", AccountItems.signedOutInfo, 2)
                        g0.h_2.p(scope, "account_sync_note_signed_out", AccountItems.syncNote, 2)
                        // QR code for sign-in
                        val signInQr = SectionContentLambda(viewModel, onRetry, focusRequester, 24)
                        g0.h_2.p(scope, "account_sign_in_qr", r1.s_2(-1106316691, signInQr, true), 2)
                    }

                    is AuthState.FullAccount -> {
                    }
                }
                Unit
            }

            26 -> {
                // Kind 26: repository.install runs before showReloadConfirm is set to false. Then
                // a is called on the keyboard controller when present, and a on
                // firstFocusRequester, which unlike other branches is not nullable here.
                val repository = second as AddonRepositoryHolder
                val keyboardController = third as y2.m2_2?
                val firstFocusRequester = first as c2.a0_2
                val showReloadConfirm = fourth as h1.k1_2<Any?>
                arg as m0.u0_2
                repository.install()
                showReloadConfirm.value = false
                if (keyboardController != null) {
                    (keyboardController as y2.m1_2).a()
                }
                firstFocusRequester.a()
                Unit
            }

            27 -> {
                val catalogVM = first as CatalogOrderViewModel
                val uiState = second as h1.e3_2<Any?>
                val coroutineScope = third as CoroutineScope?
                val listState = fourth as g0.e0_2?
                val scope = arg as g0.h_2
                // Kind 27: the header is always added first. isLoading is checked before
                // emptiness, so a loading state that already has items still shows only the
                // loading item.
                val header = HeaderContentLambda(catalogVM, uiState, 17)
                g0.h_2.p(scope, null, r1.s_2(-1977886343, header, true), 3)
                // uiState.value is read up to three times, and each read is cast to
                // CatalogOrderUiState.
                if ((uiState.value as CatalogOrderUiState).isLoading) {
                    g0.h_2.p(scope, null, CatalogOrderItems.loading, 3)
                } else if ((uiState.value as CatalogOrderUiState).items.isEmpty()) {
                    g0.h_2.p(scope, null, CatalogOrderItems.empty, 3)
                } else {
                    val catalogs = (uiState.value as CatalogOrderUiState).items
                    val keyFunction = SettingsKeyLambda(23)
                    val count = catalogs.size
                    val key = SettingsKeyAdapter(keyFunction, catalogs, 17)
                    val contentType = ItemTypeLambda(catalogs, 11)
                    val content = RowContentLambda(catalogs, catalogVM, coroutineScope, listState, uiState, 4)
                    scope.q(count, key, contentType, r1.s_2(2039820996, content, true))
                }
                Unit
            }

            else -> {
                // Every kind not matched above lands here, including negatives and values over 27.
                // It adds one row per OptionType value in declaration order and passes null to q
                // instead of a key function.
                val viewModel = first as OptionsViewModel?
                val focusRequesters = second as Map<*, *>?
                val onSelect = third as Function1<*, *>?
                val selection = fourth as h1.k1_2<Any?>?
                val scope = arg as g0.h_2
                val options = OptionType.values().toList()
                val count = options.size
                val contentType = ItemTypeLambda(options, 18)
                val content = RowContentLambda(options, viewModel, focusRequesters, onSelect, selection, 6)
                scope.q(count, null, contentType, r1.s_2(802480018, content, true))
                Unit
            }
        }
    }

    /**
     * The first three secondary constructors differ in where the c2.a0_2 parameter sits, plus the
     * function type in the third. The static types of a call's arguments therefore choose the
     * overload, and each maps its parameters back to the primary order.
     */
    constructor(second: Any?, first: c2.a0_2?, third: Any?, fourth: Any?, kind: Int) :
        this(kind, first, second, third, fourth)

    constructor(second: Any?, third: Any?, first: c2.a0_2?, fourth: Any?, kind: Int) :
        this(kind, first, second, third, fourth)

    /**
     * Here fourth must be a Function or null, and the requester comes last before kind.
     */
    constructor(second: Any?, third: Any?, fourth: Function<*>?, first: c2.a0_2?, kind: Int) :
        this(kind, first, second, third, fourth)

    /**
     * Fixes kind to 2 and takes the parameters in the order kind 2 casts them: a list, a
     * requester, a state holder, then a second requester.
     */
    constructor(third: List<*>?, first: c2.a0_2?, fourth: h1.k1_2<*>?, second: c2.a0_2?) :
        this(2, first, second, third, fourth)
}
