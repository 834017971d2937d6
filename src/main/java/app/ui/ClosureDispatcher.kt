/*
 * Packs many small callbacks into one function object, invoked with a single argument, whose
 * behaviour is picked by an integer case id. Each constructor stores up to five captured values in
 * the slot fields, and invoke casts them back to the types its branch expects, together with the
 * input. Branches handle focus events, lazy list content, PIN verification results, settings
 * selection, profile creation results, library list edits and lifecycle observer registration.
 * Some branches return Unit; others return a value built from the slots, such as a focus key, a
 * snapshot or a dispose handle.
 */
package app.ui

import android.content.Context
import app.player.ListItemContentType as ItemContentTypeFunction
import app.ui.LifecycleObserverDisposer as DisposeHandle
import app.catalog.ItemGroup
import app.details.FocusStates
import app.ui5.PlayerLifecycleObserver as ScreenLifecycleObserver
import app.home.FolderSelection as HomeFocusMemory
import app.home.HomeItem
import app.home.HomeLayoutOptions
import app.home.HomeLayoutState
import app.home.HomeCatalogRow as HomeRow
import app.home.RowFocusDisposer
import app.home.UiLambda
import app.data.DetailsViewModel as LibraryRepository
import app.data.CatalogSnapshot as LibrarySnapshot
import app.lists.ListScreenModel
import app.ui.ActionBar as GroupItemContent
import app.profile.ui.VerifyCurrentForChange as ManageProfilePrompt
import app.profile.ui.ProfileSource as PinPrompt
import app.profile.ui.ProfileCreateFailed
import app.profile.ui.ProfileCreateResult
import app.profile.ui.ProfileCreated
import app.profile.ui.ProfileEditTarget
import app.profile.ui.ProfileItemKey
import app.profile.ui.ProfileKeyFunction
import app.profile.ui.SelectionUnlock as SwitchProfilePrompt
import app.player.ListItemContentType as ItemTypeFunction
import app.settings.SettingsFocusArea
import app.settings.SettingsStates
import app.ui.settings.AnimeSkipViewModel
import com.manitux.nuviotv.R
import com.sysalin.tv.data.remote.supabase.SupabaseProfilePinVerifyResult
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.UserProfile
import io.github.jan.supabase.storage.BucketApiImpl
import io.github.jan.supabase.storage.UploadData
import io.github.jan.supabase.storage.UploadOptionBuilder
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpMethod

/**
 * The constructor chosen must put the right types into the right slots for its case id, because
 * invoke casts without checking and a mismatch throws at call time.
 */
class ClosureDispatcher : Function1<Any?, Any?> {
    /**
     * Values 0 to 17 have their own branch; any other value, including the 18 set by the lifecycle
     * constructor, runs the final else branch.
     */
    val caseId: Int
    /**
     * The meaning of each slot depends on caseId; a branch that casts a slot to a non-null type
     * throws if the slot holds null.
     */
    val slotL: Any?
    val slotM: Any?
    val slotN: Any?
    val slotE: Any?
    val slotI: Any?

    constructor(caseId: Int, slotE: h1.k1_2<*>?, slotI: h1.k1_2<*>?, slotL: Any?, slotM: Any?, slotN: Any?) {
        // General constructor where the caller picks the case id; slotE and slotI are typed as
        // h1.k1_2 holders here, while the other slots take any value.
        this.caseId = caseId
        this.slotL = slotL
        this.slotM = slotM
        this.slotN = slotN
        this.slotE = slotE
        this.slotI = slotI
    }

    /**
     * The input is reinterpreted per case: a focus state, a lazy list scope, a clicked preview, a
     * scroll direction, a Result, a snapshot or a request builder.
     */
    override fun invoke(input: Any?): Any? {
        return when (caseId) {
            0 -> {
                val sawFirstEvent = slotE as h1.k1_2<Any?>
                val wasFocused = slotI as h1.k1_2<Any?>
                val isInitialFocusHandled = slotL as h1.k1_2<Any?>
                val didRequestInitialFocus = slotM as h1.k1_2<Any?>
                val focusRequestCount = slotN as h1.r1_2
                val focusState = input as c2.i0_2
                val focusStateImpl = focusState as c2.j0_2
                // Only the first transition into focus counts
                val nowFocused = focusStateImpl.a() && !(sawFirstEvent.value as Boolean)
                // The current focus flag is stored only after nowFocused is computed, so the next
                // call compares against this one: a()=true on two calls in a row gives true then
                // false.
                sawFirstEvent.value = focusStateImpl.a()
                // The request fires only on a first focus while wasFocused is false and
                // isInitialFocusHandled is true; it marks didRequestInitialFocus and passes 1 with
                // the counter to v1.w_2.x.
                if (nowFocused && !(wasFocused.value as Boolean) && (isInitialFocusHandled.value as Boolean)) {
                    didRequestInitialFocus.value = true
                    v1.w_2.x(1, focusRequestCount)
                }
                Unit
            }
            1 -> {
                val list = slotE as List<*>
                val message = slotI as String?
                val sourcesState = slotL as c2.a0_2?
                val hasRequestedSources = slotM as c2.a0_2?
                val requestSources = slotN as Function1<*, *>?
                val lazyListScope = input as g0.h_2
                // The list size, a key function, a content type function and the item content
                // lambda are all built from the same list and handed to lazyListScope.q in one
                // call.
                val keySelector = KeyFunction(5)
                val itemCount = list.size
                val key = ItemKeyFunction(keySelector, list, 4)
                val contentType = ItemContentTypeFunction(list, 6)
                // The !! operators mean a null sources state, request flag or request callback
                // throws NullPointerException when this branch runs.
                val itemContent = ListItemContent(list, message, sourcesState!!, list, hasRequestedSources!!, requestSources!!)
                lazyListScope.q(itemCount, key, contentType, r1.s_2(802480018, itemContent, true))
                Unit
            }
            2 -> {
                val block = slotE as Function8<*, *, *, *, *, *, *, *, *>?
                val scope = slotI as g0.e0_2?
                val start = slotL as HomeFocusMemory?
                val operation = slotM as HomeLayoutState?
                val synchronised = slotN as Map<*, *>?
                RowFocusDisposer(block, scope, start, operation, synchronised)
            }
            3 -> {
                val focusMemory = slotM as HomeFocusMemory
                val focusedItem = slotE as h1.k1_2<Any?>
                val layoutOptions = slotN as HomeLayoutOptions
                val expandedItem = slotI as h1.k1_2<Any?>
                val onItemClick = slotL as h1.k1_2<Any?>
                val preview = input as MetaPreview
                // Focus memory is pointed at the "hero_carousel" section with rowIndex -2 and
                // itemIndex 0 before the click callback runs, so anything the callback reads
                // already sees that section.
                focusMemory.rowIndex = -2
                focusMemory.itemIndex = 0
                focusMemory.sectionKey = "hero_carousel"
                focusedItem.value = null
                // The expanded item is cleared only when the layout options ask for it; otherwise
                // it survives the click.
                if (layoutOptions.resetsExpandedItem) {
                    expandedItem.value = null
                }
                (onItemClick.value as Function1<Any?, Any?>).invoke(preview)
                Unit
            }
            4 -> {
                val listState = slotL as g0.e0_2
                val rowList = slotM as ItemGroup
                val savedPositions = slotN as Map<*, *>
                val onRowFocused = slotE as h1.k1_2<*>
                val onItemFocused = slotI as h1.k1_2<*>
                val direction = input as Int
                // Chooses which home row to focus after a scroll in the given direction and
                // returns that focus key, or null when no row matches.
                val layoutInfo = listState.h()
                val visibleItems = layoutInfo.k as List<*>
                val rows = rowList.items
                // The search starts from the last row's index, which is -1 when there are no rows,
                // so lastRowFullyVisible is false for an empty list.
                var targetIndex = rows.size - 1
                val viewportEnd = layoutInfo.m
                var focusKey: String? = null
                // The last row counts only when it ends inside the viewport
                val lastRowFullyVisible = if (targetIndex >= 0) {
                    // Looks for the visible entry whose a equals the last row index; if that row
                    // is not visible at all, it cannot count as fully visible.
                    val lastRow = visibleItems.lastOrNull { (it as g0.t_2).a == targetIndex } as g0.t_2?
                    lastRow != null && lastRow.l + lastRow.m <= viewportEnd
                } else {
                    false
                }
                // When moving backwards, a first item that is still more than half visible wins
                var partlyScrolledFirst: g0.t_2? = null
                if (direction < 0) {
                    // With integer division, m=300 gives a limit of -150: l=-100 keeps the first
                    // item as the candidate, while l=-200 drops it.
                    val first = visibleItems.firstOrNull() as g0.t_2?
                    if (first != null && first.l > -first.m / 2) {
                        partlyScrolledFirst = first
                    }
                }
                if (!lastRowFullyVisible) {
                    // Fallback order: the partly scrolled first item when moving backwards;
                    // otherwise the first visible item with l>=0, then any first visible item,
                    // then listState.e.b.h().
                    targetIndex = if (partlyScrolledFirst == null) {
                        (visibleItems.firstOrNull { (it as g0.t_2).l >= 0 } as g0.t_2?)?.a
                            ?: (visibleItems.firstOrNull() as g0.t_2?)?.a
                            ?: listState.e.b.h()
                    } else {
                        partlyScrolledFirst.a
                    }
                }
                // getOrNull turns an index of -1 or one past the end into a null row, and the
                // branch then returns null.
                val row = rows.getOrNull(targetIndex) as HomeRow?
                if (row != null) {
                    val content = row.content
                    val rowKey = row.key
                    // A saved position is clamped into the row's item range: 7 with five items
                    // becomes 4, a missing entry becomes 0, and an empty row always gives 0.
                    val saved = savedPositions[rowKey] as Int?
                    val position = (saved ?: 0).coerceIn(0, (content.items.size - 1).coerceAtLeast(0))
                    (onRowFocused.value as Function1<Any?, Any?>).invoke(rowKey)
                    (onItemFocused.value as Function1<Any?, Any?>).invoke(position)
                    // When the row has no item at that position, the key falls back to the row
                    // key, an underscore and the position.
                    val item = content.items.getOrNull(position) as HomeItem?
                    focusKey = item?.key ?: "${rowKey}_$position"
                }
                // Null here means no row was found, so no focus callback was invoked.
                focusKey
            }
            5 -> {
                // Registers with registry.d under the given key and contract, wrapping
                // currentOnResult, stores the result in launcherHolder.a and returns d.b_2 built
                // over the holder.
                val launcherHolder = slotI as d.a_2
                val registry = slotL as g.i_2
                val key = slotM as String?
                val contract = slotN as h.d_2?
                val currentOnResult = slotE as h1.k1_2<*>?
                launcherHolder.a = registry.d(key, contract, androidx.media3.common.p_2<Any?>(currentOnResult, 10))
                d.b_2(launcherHolder, 0)
            }
            6 -> {
                val cwItems = slotL as List<*>
                val offlineVendorMap = slotM as Map<*, *>?
                val downloadsNavId = slotN as ListScreenModel?
                val onStartFresh = slotE as h1.k1_2<Any?>?
                val onResumeFromProgress = slotI as h1.k1_2<*>?
                val lazyListScope = input as g0.h_2
                // Same lazy list pattern as the sources list, driven by cwItems; the number 27 is
                // passed to the key selector, key and content type builders alike.
                val keySelector = com.elvarex.cloudstream3.extractors.helper.a_2(27)
                val itemCount = cwItems.size
                val key = ItemKeyFunction(keySelector, cwItems, 27)
                val contentType = ItemContentTypeFunction(cwItems, 27)
                // Item content receives the item list, the offline map, the downloads value and
                // both resume callbacks, with variant 2.
                val itemContent = GroupItemContent(cwItems, offlineVendorMap, downloadsNavId, onStartFresh, onResumeFromProgress, 2)
                lazyListScope.q(itemCount, key, contentType, r1.s_2(802480018, itemContent, true))
                Unit
            }
            7 -> {
                val focusArea = slotE as h1.k1_2<Any?>
                val selectedStyle = slotI as h1.k1_2<Any?>
                val expandedOption = slotL as h1.k1_2<Any?>
                val focusedStyle = slotM as h1.k1_2<Any?>
                val previewStyle = slotN as h1.k1_2<Any?>
                val styleId = input as String
                // Picking a style moves focus to the STYLE area, collapses any expanded option and
                // writes the same id to the selected, focused and preview holders.
                focusArea.value = SettingsFocusArea.STYLE
                selectedStyle.value = styleId
                expandedOption.value = null
                focusedStyle.value = styleId
                previewStyle.value = styleId
                Unit
            }
            8 -> {
                val onSaveTap = slotN as Function0<*>
                val focusedOption = slotE as h1.k1_2<Any?>
                val focusArea = slotI as h1.k1_2<Any?>
                val pendingOption = slotL as h1.k1_2<Any?>
                val rowExpanded = slotM as h1.k1_2<*>?
                val optionId = input as String
                // Focus always follows the chosen option; this branch never sets pendingOption, so
                // a tap on a different option only moves focus.
                focusedOption.value = optionId
                focusArea.value = SettingsFocusArea.OPTION
                // Selecting the pending option again confirms it
                if (optionId == pendingOption.value as String?) {
                    // The pending option is cleared and the row collapsed before onSaveTap runs,
                    // so the save callback sees a settled state.
                    pendingOption.value = null
                    SettingsStates.setFlag(rowExpanded, false)
                    onSaveTap.invoke()
                }
                Unit
            }
            9 -> {
                val context = slotM as Context
                val isCreating = slotE as h1.k1_2<Any?>
                val profiles = slotI as h1.k1_2<*>
                val copyFromProfileId = slotN as Int?
                val message = slotL as h1.k1_2<Any?>
                val result = input as ProfileCreateResult
                // Only a ProfileCreated result clears isCreating; a failure leaves it as it was.
                if (result is ProfileCreated) {
                    isCreating.value = false
                    // The source profile's name is looked up by id in the current list; with no
                    // match or a null id it stays null and the success message is skipped.
                    val copiedName = ((profiles.value as List<*>).firstOrNull {
                        (it as UserProfile).id == copyFromProfileId
                    } as UserProfile?)?.name
                    val copyResult = result.settingsCopyResult
                    // A null copy result sets no message, and so does a success whose profile name
                    // is unknown; a failed copy always sets the error text.
                    if (copyResult != null && copyResult.isSuccess && copiedName != null) {
                        message.value = context.getString(R.string.profile_copy_settings_created_success, copiedName)
                    } else if (copyResult != null && copyResult.isFailure) {
                        message.value = context.getString(R.string.profile_copy_settings_created_error)
                    }
                } else {
                    // Any result other than ProfileCreated or ProfileCreateFailed throws
                    // NoWhenBranchMatchedException.
                    if (result != ProfileCreateFailed) throw NoWhenBranchMatchedException()
                    message.value = context.getString(R.string.profile_create_error)
                }
                Unit
            }
            10 -> {
                val onResult = slotL as Function1<Any?, Any?>
                val prompt = slotM as PinPrompt
                val context = slotN as Context
                val pinError = slotE as h1.k1_2<Any?>
                val pinInput = slotI as h1.k1_2<Any?>
                val result = input as Result<*>
                // A successful call can still report a locked or wrong PIN; only unlocked clears
                // the error and input and switches profiles.
                if (result.isSuccess) {
                    val verifyResult = result.getOrNull() as SupabaseProfilePinVerifyResult
                    if (verifyResult.unlocked) {
                        pinError.value = null
                        pinInput.value = null
                        // The prompt must be a SwitchProfilePrompt here; any other prompt type
                        // throws ClassCastException.
                        onResult.invoke((prompt as SwitchProfilePrompt).profile.id)
                    } else {
                        // A positive retryAfterSeconds, for example 30, selects the locked message
                        // with that number; zero or less selects the invalid PIN message.
                        pinError.value = if (verifyResult.retryAfterSeconds > 0) context.getString(R.string.profile_pin_locked, verifyResult.retryAfterSeconds) else context.getString(R.string.profile_pin_invalid)
                    }
                }
                // A Result is either a success or a failure, so only one of the two blocks runs; a
                // failed call shows the generic verify error.
                if (result.exceptionOrNull() != null) {
                    pinError.value = context.getString(R.string.profile_pin_verify_error)
                }
                Unit
            }
            11 -> {
                val prompt = slotL as PinPrompt
                val newPin = slotM as String?
                val ctx = slotN as Context
                val pinError = slotE as h1.k1_2<Any?>
                val editTarget = slotI as h1.k1_2<Any?>
                val result = input as Result<*>
                // Same PIN flow as the switch prompt, but unlocking opens the edit target for the
                // managed profile with the new PIN, and a wrong PIN shows the incorrect text.
                if (result.isSuccess) {
                    val verifyResult = result.getOrNull() as SupabaseProfilePinVerifyResult
                    if (verifyResult.unlocked) {
                        pinError.value = null
                        editTarget.value = ProfileEditTarget((prompt as ManageProfilePrompt).profile, newPin)
                    } else {
                        pinError.value = if (verifyResult.retryAfterSeconds > 0) ctx.getString(R.string.profile_pin_locked, verifyResult.retryAfterSeconds) else ctx.getString(R.string.profile_pin_incorrect)
                    }
                }
                if (result.exceptionOrNull() != null) {
                    pinError.value = ctx.getString(R.string.profile_pin_verify_error)
                }
                Unit
            }
            12 -> {
                val profiles = slotL as List<*>
                val selectedProfileId = slotM as Int?
                val focusRequester = slotN as c2.a0_2?
                val selectedId = slotE as h1.k1_2<*>?
                val showCopy = slotI as h1.k1_2<*>?
                val lazyListScope = input as g0.h_2
                // A fixed "start_fresh" item is added ahead of the profile items, so it always
                // comes first in the list.
                val startFreshContent = UiLambda(8, selectedProfileId, focusRequester, selectedId, showCopy)
                g0.h_2.p(lazyListScope, "start_fresh", r1.s_2(-37259198, startFreshContent, true), 2)
                val keyFunction = ProfileKeyFunction.instance
                val itemCount = profiles.size
                // A key function is passed only when ProfileKeyFunction.instance is not null;
                // otherwise the items are added with a null key.
                val key = if (keyFunction != null) ProfileItemKey(profiles, 1, keyFunction) else null
                val contentType = ItemTypeFunction(profiles, 13)
                val itemContent = ContentLambda(profiles, selectedProfileId, focusRequester, selectedId, 4)
                lazyListScope.q(itemCount, key, contentType, r1.s_2(802480018, itemContent, true))
                Unit
            }
            13 -> {
                val method = slotE as HttpMethod?
                val bucketApi = slotI as BucketApiImpl?
                val path = slotL as String?
                val data = slotM as UploadData?
                val options = slotN as UploadOptionBuilder?
                val requestBuilder = input as HttpRequestBuilder?
                BucketApiImpl.s(method, bucketApi, path, data, options, requestBuilder)
            }
            14 -> {
                val repository = slotE as LibraryRepository
                val listId = slotI as String
                val title = slotL as String
                val description = slotM as String
                val privacy = slotN as LibraryListPrivacy
                val snapshot = input as LibrarySnapshot
                // Only tabs the repository matches to listId get the new title, description and
                // privacy through copy, which leaves their other fields unchanged; all other tabs
                // pass through as they are.
                val updatedTabs = (snapshot.listTabs as Iterable<*>).map { element ->
                    var tab = element as LibraryListTab
                    if (repository.matchesList(tab, listId)) {
                        tab = tab.copy(title = title, description = description, privacy = privacy)
                    }
                    tab
                }
                // The entries map is reused as it is, so the rebuilt snapshot differs from the
                // input only in its tab list.
                repository.buildSnapshot(updatedTabs, snapshot.entriesByList)
            }
            15 -> {
                val viewModel = slotI as AnimeSkipViewModel?
                val enabledState = slotL as h1.e3_2<*>?
                val focusRequester = slotM as c2.a0_2?
                val clientIdState = slotN as h1.e3_2<*>?
                val editingClientId = slotE as h1.k1_2<*>?
                val lazyListScope = input as g0.h_2
                // Two fixed-key items are added in order, "animeskip_enabled" then
                // "animeskip_client_id", and enabledState is passed to both.
                val enabledItem = SettingItemContent(viewModel, enabledState, focusRequester, 6)
                g0.h_2.p(lazyListScope, "animeskip_enabled", r1.s_2(349702330, enabledItem, true), 2)
                val clientIdItem = SettingItemContent(clientIdState, enabledState, editingClientId, 7)
                g0.h_2.p(lazyListScope, "animeskip_client_id", r1.s_2(-419441295, clientIdItem, true), 2)
                Unit
            }
            16 -> {
                val onFocused = slotL as Function1<Any?, Any?>
                val meta = slotM as MetaPreview?
                val isFocused = slotE as h1.k1_2<Any?>
                val focusCount = slotN as h1.r1_2
                val isExpanded = slotI as h1.k1_2<Any?>
                val focusState = input as c2.i0_2
                // Work happens only when the focus state differs from the stored flag, so repeated
                // events with the same value do nothing.
                val hasFocus = (focusState as c2.j0_2).b()
                if (hasFocus != FocusStates.isSet(isFocused)) {
                    isFocused.value = hasFocus
                    if (hasFocus) {
                        // Gaining focus adds one to the counter, for example 3 becomes 4, then
                        // reports the preview; losing focus only collapses the expanded state.
                        focusCount.i(focusCount.h() + 1)
                        onFocused.invoke(meta)
                    } else {
                        isExpanded.value = false
                    }
                }
                Unit
            }
            17 -> {
                val getWebPlayerUrl = slotE as n3.z_2?
                val state: v0.r_2 = slotI as v0.b_2
                val season = slotL as n3.l?
                val episode = slotM as a0.k_2?
                val completeActionFailed = slotN as Function1<*, *>?
                val webAction = input as v0.u_2
                val uiState = state.a
                // Copies the captured values into the web action; when the state's a is null,
                // fields e, f and g are set to null.
                webAction.h = getWebPlayerUrl
                webAction.i = season
                webAction.c = episode
                webAction.d = completeActionFailed
                webAction.e = uiState?.x
                webAction.f = uiState?.y
                webAction.g = if (uiState != null) x2.q_2.e(uiState, y2.l1_2.t) as y2.v2_2? else null
                Unit
            }
            else -> {
                // Reached by case id 18; the observer is added to the owner's lifecycle before the
                // dispose handle is built from the same owner and observer.
                val lifecycleOwner = slotM as androidx.lifecycle.w_2
                val pinInputField = slotN as Function0<*>?
                val isPinValid = slotE as h1.k1_2<*>?
                val inputError = slotI as h1.k1_2<*>?
                val autoResetPinGate = slotL as h1.k1_2<*>?
                val registered = ScreenLifecycleObserver(pinInputField, isPinValid, inputError, autoResetPinGate, 1)
                lifecycleOwner.lifecycle.a(registered)
                DisposeHandle(lifecycleOwner, registered, 18)
            }
        }
    }

    /**
     * Fixes case id 9 for profile creation results.
     */
    constructor(context: Context?, isCreating: h1.k1_2<*>?, profiles: h1.k1_2<*>?, copyFromProfileId: Int?, message: h1.k1_2<*>?) {
        caseId = 9
        slotM = context
        slotE = isCreating
        slotI = profiles
        slotN = copyFromProfileId
        slotL = message
    }

    /**
     * Fixes case id 18; onResume is stored in slotN, which the else branch reads as pinInputField.
     */
    constructor(lifecycleOwner: androidx.lifecycle.w_2?, onResume: Function0<*>?, slotE: h1.k1_2<*>?, slotI: h1.k1_2<*>?, slotL: h1.k1_2<*>?) {
        caseId = 18
        slotM = lifecycleOwner
        slotN = onResume
        this.slotE = slotE
        this.slotI = slotI
        this.slotL = slotL
    }

    /**
     * Fixes case id 3 for hero carousel clicks.
     */
    constructor(focusMemory: HomeFocusMemory?, focusedItem: h1.k1_2<*>?, layoutOptions: HomeLayoutOptions?, expandedItem: h1.k1_2<*>?, onItemClick: h1.k1_2<*>?) {
        caseId = 3
        slotM = focusMemory
        slotE = focusedItem
        slotN = layoutOptions
        slotI = expandedItem
        slotL = onItemClick
    }

    /**
     * Takes the case id last and slotI first; the argument order differs from the other general
     * constructor, so the two are easy to mix up.
     */
    constructor(slotI: Any?, slotL: Any?, slotM: Any?, slotN: Any?, slotE: h1.k1_2<*>?, caseId: Int) {
        this.caseId = caseId
        this.slotI = slotI
        this.slotL = slotL
        this.slotM = slotM
        this.slotN = slotN
        this.slotE = slotE
    }

    /**
     * General constructor with the slots in E, I, L, M, N order and the case id last.
     */
    constructor(slotE: Any?, slotI: Any?, slotL: Any?, slotM: Any?, slotN: Any?, caseId: Int) {
        this.caseId = caseId
        this.slotE = slotE
        this.slotI = slotI
        this.slotL = slotL
        this.slotM = slotM
        this.slotN = slotN
    }

    /**
     * Fixes case id 8 for settings option selection.
     */
    constructor(onSaveTap: Function0<*>?, focusedOption: h1.k1_2<*>?, focusArea: h1.k1_2<*>?, pendingOption: h1.k1_2<*>?, rowExpanded: h1.k1_2<*>?) {
        caseId = 8
        slotN = onSaveTap
        slotE = focusedOption
        slotI = focusArea
        slotL = pendingOption
        slotM = rowExpanded
    }

    /**
     * Fixes case id 16 for preview focus changes; the changedFlags parameter is not kept in any
     * slot.
     */
    constructor(onFocused: Function1<*, *>?, meta: MetaPreview?, changedFlags: BooleanArray?, isFocused: h1.k1_2<*>?, focusCount: h1.r1_2?, isExpanded: h1.k1_2<*>?) {
        caseId = 16
        slotL = onFocused
        slotM = meta
        slotE = isFocused
        slotN = focusCount
        slotI = isExpanded
    }
}
