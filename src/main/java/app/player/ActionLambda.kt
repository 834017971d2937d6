/*
 * Packs many small callbacks into one function object: the integer kind, fixed at construction,
 * selects which branch invoke runs, and the captured values first and second are cast to whatever
 * that branch needs. The argument passed to invoke is cast too, so a kind paired with values of
 * the wrong types fails with a ClassCastException when called. Most branches act by side effect
 * and return Unit, while some return a computed value such as a Boolean filter result, a rebuilt
 * snapshot or a copied party state. Any kind above 28, or below 0, falls through to the
 * recommendation-opening branch.
 */
package app.player

import android.util.Log
import androidx.lifecycle.s0_2
import app.alignment.ChildElement
import app.alignment.Resolver
import app.core.ContentMatching
import app.core.ContentRef
import app.core.PlaybackQueue
import app.core.SimklAuthRepository
import app.core.SyncSnapshot
import app.core.TrackedItem
import app.data.CatalogRepository
import app.data.CatalogSnapshot
import app.data.DetailsViewModel
import app.home.SwitchingFunction2
import app.navigation.NavArgumentConfigurer
import app.navigation.NavDestinations
import app.navigation.RouteScreen
import app.party2.ActiveParty
import app.party2.PartyInfo
import app.party2.PartyMember
import app.party2.WatchPartyManager
import app.profile.ui.CacheController
import app.recommendations.RecommendationNavigation
import app.search.DetailRouteContent
import app.search.DiscoverCatalog
import app.search.DiscoverOption
import app.search.SearchViewModel
import app.suspendtasks.SuspendTask
import app.text.CharFilter
import app.ui.ManagerToggleTask
import com.sysalin.tv.data.local.LocalSettingsStore
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PluginSettingField
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import java.util.concurrent.CompletableFuture
import io.github.jan.supabase.auth.AuthenticatedSupabaseApi
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.plugins.websocket.BuildersLambdas
import io.ktor.network.sockets.CIOReaderLambdas

/**
 * Holds two captured values and a branch selector; all three are read-only, so one instance always
 * runs the same branch on the same captured values.
 */
class ActionLambda(
    val second: Any?,
    val first: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Takes the captured value before the state but stores it in first and the state in second,
     * the order that the branches reading a state from second expect, such as kinds 0, 8 and 9.
     */
    constructor(first: Any?, state: h1.k1_2<*>, kind: Int) : this(state, first, kind)

    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val state = second as h1.k1_2<Boolean>
                val requester = first as c2.a0_2
                // The flag is set before the call, so a later invocation skips the call even if it
                // threw; runCatching swallows any failure, so the request runs at most once while
                // the flag stays true.
                if (!state.value) {
                    state.value = true
                    runCatching { requester.a() }
                }
                return Unit
            }
            1 -> {
                val entry = second as CatalogEntry
                val function = first as () -> Unit
                // Logs and runs the callback only when the argument's b() check is true; otherwise
                // this invocation does nothing.
                if ((p as c2.i0_2 as c2.j0_2).b()) {
                    Log.d(
                        "SubtitleFocus",
                        "language_focused key=${entry.key} label=${entry.label}",
                    )
                    function()
                }
                return Unit
            }
            2 -> {
                val item = second as RowItemData
                val function = first as () -> Unit
                // Same gating as kind 1, with the row's id, title and selection in the log line
                // instead.
                if ((p as c2.i0_2 as c2.j0_2).b()) {
                    Log.d(
                        "SubtitleFocus",
                        "option_focused id=${item.id} title=${item.title} selected=${item.selected}",
                    )
                    function()
                }
                return Unit
            }
            3 -> {
                val store = second as LocalSettingsStore
                val function = first as (Any?) -> Unit
                val width = p as Int
                // The outline is switched on first when it is off, so the width event that follows
                // is never sent while the outline is disabled; when it is already on, only the
                // width event goes out.
                if (!store.outlineEnabled) {
                    function(SubtitleCustomizationEvent.OutlineEnabledChanged(true))
                }
                function(SubtitleCustomizationEvent.OutlineWidthChanged(width))
                return Unit
            }
            4 -> {
                val bytes = second as ByteArray
                val ref = first as Ref.LongRef
                val child = p as ChildElement
                // only the element with this id carries the value to store
                if (child.elementId == 2807729L) {
                    val value = Resolver.readUnsigned(bytes, child)
                    // A null or zero result leaves the ref unchanged, so only a positive read
                    // replaces the stored value.
                    if (value != null && value > 0L) ref.element = value
                }
                return Unit
            }
            5 -> {
                // The stored function takes the invocation argument first and the captured layer
                // second.
                val function = second as (g2.d_2, h2.b_2) -> Unit
                val layer = first as h2.b_2
                val drawScope = p as g2.d_2
                function(drawScope, layer)
                return Unit
            }
            6 -> {
                val observable = second as h1.j1_2
                val channel = first as SendChannel<*>
                // Records the channel together with the argument by appending the pair to the
                // observable's i collection.
                observable.i.add(h1.g1_2(channel, p))
                return Unit
            }
            7 -> {
                val set = second as Set<*>
                val observable = first as h1.j1_2
                // Arguments not in the captured set are ignored; for one that is, the entry looked
                // up in e is absent, a multi-value container whose occupied keys are each passed
                // to l_2's d, or a single channel passed to d directly.
                if (set.contains(p)) {
                    val keyedSlotTable = observable.e
                    val pendingSet = observable.l_2
                    when (val entry = keyedSlotTable.d(p)) {
                        null -> {}
                        is t.p0_2<*> -> {
                            val objectKeys = entry.b
                            val packedSlots = entry.a
                            // Each long holds eight one-byte slot markers; with a size of 3 the
                            // walk covers groups 0 and 1.
                            val lastGroup = packedSlots.size - 2
                            // walk the packed metadata groups and visit every occupied slot
                            if (lastGroup >= 0) {
                                var group = 0
                                while (true) {
                                    val slots = packedSlots[group]
                                    // A group that fails this mask test is skipped whole, without
                                    // reading its slots.
                                    if ((((slots.inv() shl 7) and slots) and -9187201950435737472L) !=
                                        -9187201950435737472L
                                    ) {
                                        var slotValue = slots
                                        // Gives 8 while group is below lastGroup and 7 when they
                                        // are equal: with group 2 and lastGroup 2 the difference
                                        // is 0, its inverse is -1, and the unsigned shift by 31
                                        // gives 1.
                                        val availableSlots = 8 - ((group - lastGroup).inv() ushr 31)
                                        for (slotIndex in 0 until availableSlots) {
                                            // A marker byte below 128 marks an occupied slot,
                                            // whose key sits at group times 8 plus the slot index;
                                            // for example, group 1, slot 3 gives index 11.
                                            if ((slotValue and 0xFFL) < 128L) {
                                                val index = (group shl 3) + slotIndex
                                                pendingSet.d(objectKeys[index] as SendChannel<*>)
                                            }
                                            slotValue = slotValue shr 8
                                        }
                                        // A group scanned with fewer than eight slots ends the
                                        // walk.
                                        if (availableSlots != 8) break
                                    }
                                    if (group == lastGroup) break
                                    group += 1
                                }
                            }
                        }
                        else -> pendingSet.d(entry as SendChannel<*>)
                    }
                }
                return Unit
            }
            8 -> {
                val field = first as PluginSettingField
                val state = second as h1.k1_2<Map<String, String>>
                // Builds a new map with the field's key set to the argument, replacing any earlier
                // value for that key, and assigns it back instead of changing the old map.
                state.value = state.value + (field.key to (p as String))
                return Unit
            }
            9 -> {
                val controller = first as CacheController
                val state = second as h1.k1_2<Any?>
                val profile = p as UserProfile
                // While a save is in progress the profile is dropped, not queued; the state is
                // cleared either way.
                if (!controller.isSavingProfile.value) {
                    controller.saveProfile(profile)
                }
                state.value = null
                return Unit
            }
            10 -> return AuthenticatedSupabaseApi.a(
                second as AuthenticatedSupabaseApi,
                first as (HttpRequestBuilder) -> Unit,
                p as HttpRequestBuilder
            )
            11 -> return BuildersLambdas.m(
                second as Int?,
                first as (HttpRequestBuilder) -> Unit,
                p as HttpRequestBuilder
            )
            12 -> return CIOReaderLambdas.a(
                second as Ref.IntRef,
                first as ReadableByteChannel,
                p as ByteBuffer
            )
            13 -> {
                val function = second as (MetaPreview, String) -> Unit
                val catalog = first as DiscoverCatalog?
                val preview = p as MetaPreview
                // A null catalog passes an empty id.
                function(preview, catalog?.catalogId ?: "")
                return Unit
            }
            14 -> {
                val option = first as DiscoverOption
                val selectedValue = second as h1.k1_2<String?>
                val focusState = p as c2.i0_2 as c2.j0_2
                // With either check true the option becomes the selection; otherwise a selection
                // equal to this option is cleared, so a selection of "year" on option "year"
                // becomes null, while a selection of another option is kept.
                selectedValue.value = when {
                    focusState.b() || focusState.a() -> option.value
                    selectedValue.value == option.value -> null
                    else -> selectedValue.value
                }
                return Unit
            }
            15 -> {
                val function = second as () -> Unit
                val dismiss = first as y2.m2_2?
                function()
                // The dismiss action runs only after the callback, and only when one was supplied.
                if (dismiss != null) {
                    (dismiss as y2.m1_2).a()
                }
                return Unit
            }
            16 -> {
                val viewModel = second as SearchViewModel
                val job = first as Job
                // Drops the finished job from the view model's tracked jobs; a job that is not
                // present leaves them unchanged.
                viewModel.itemJobs.remove(job)
                return Unit
            }
            17 -> {
                val viewModel = second as DetailsViewModel
                val listKey = first as String
                val snapshot = p as CatalogSnapshot
                // Every tab matching listKey is removed along with its entries, and so is any
                // other tab sharing one of their keys, since both filters compare keys.
                val filter = snapshot.listTabs.filter { viewModel.matchesList(it, listKey) }
                val list = filter.map { it.key }
                val set = list.toSet()
                val list2 = snapshot.listTabs.filter { !set.contains(it.key) }
                // LinkedHashMap keeps the remaining entries in their original order, as the filter
                // keeps the remaining tabs in theirs.
                val map = LinkedHashMap(snapshot.entriesByList.filterKeys { !set.contains(it) })
                return viewModel.buildSnapshot(list2, map)
            }
            18 -> {
                val iterable = second as ArrayList<String>
                val viewModel = first as DetailsViewModel
                val snapshot = p as CatalogSnapshot
                // Only personal tabs can be moved; for each key in turn the first matching
                // personal tab is taken, and a key that matches no tab is skipped.
                val filter = snapshot.listTabs.filter { it.type == LibraryListTab.Type.PERSONAL }
                val list = ArrayList<LibraryListTab>()
                for (listKey in iterable) {
                    val obj = filter.firstOrNull { viewModel.matchesList(it, listKey) }
                    if (obj != null) list.add(obj)
                }
                val set = HashSet<String>()
                // set.add returns false on a repeat, so a tab chosen by two keys appears once.
                val list2 = list.filter { set.add(it.key) }
                val remaining = snapshot.listTabs.filter { !(it.type == LibraryListTab.Type.PERSONAL && list2.isNotEmpty() && list2.any { tab -> tab.key == it.key }) }
                // Chosen tabs move to the end in key order, after all others: tabs A personal, B
                // other and C personal with keys C, A give B, C, A. Entries are passed on
                // unchanged.
                val list4 = remaining + list2
                val map = snapshot.entriesByList
                return viewModel.buildSnapshot(list4, map)
            }
            19 -> {
                val repository = second as CatalogRepository
                val contentKey = first as String
                val progress = p as WatchProgress
                // True only when season and episode are both set and the progress's base content
                // id equals the captured key.
                return progress.season != null && progress.episode != null && repository.baseContentId(progress.contentId) == contentKey
            }
            20 -> {
                // Sequence.minus(element)'s filter: the first value equal to the element is dropped, all others kept.
                val removed = second as Ref.BooleanRef
                if (!removed.element && p == first) {
                    removed.element = true
                    return false
                }
                return true
            }
            21 -> {
                // Deferred.asCompletableFuture()'s completion handler: the future completes with the result or the failure.
                val future = second as CompletableFuture<Any?>
                if (p == null) future.complete((first as Deferred<*>).getCompleted()) else future.completeExceptionally(p as Throwable)
                return Unit
            }
            22 -> {
                val info = second as PartyInfo
                val list = first as ArrayList<PartyMember>
                val current = p as ActiveParty
                val map = LinkedHashMap<String, Any?>()
                // Presence entries survive only for ids found in the new member list, so an empty
                // list drops all of them.
                for ((key, value) in current.presence) {
                    if (list.isEmpty()) continue
                    if (list.any { it.id == key }) map[key] = value
                }
                // The party info's media, size and host-only flag are applied, the party counts as connected again
                // and stops sharing its invite.
                return current.copy(
                    code = info.code,
                    members = list,
                    presence = map,
                    media = info.media,
                    maxMembers = info.maxMembers,
                    connected = true,
                    hostOnly = info.hostOnly,
                    sharing = false,
                )
            }
            23 -> {
                val scope = second as CoroutineScope
                val manager = first as WatchPartyManager
                val wasActive = p as Boolean
                // Starts the toggle task in the captured scope and returns without waiting for it;
                // the Boolean argument is passed through as given.
                scope.launch(
                    block = ManagerToggleTask(manager, wasActive, null, 4) as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }
            24 -> {
                val repository = second as SimklAuthRepository
                val queue = first as PlaybackQueue
                val current = p as SyncSnapshot
                // Works on a copy of the repository snapshot; storeMetadata runs on that copy with
                // the incoming entries before publishState receives the same copy with the queue.
                val library = repository.snapshot().copy()
                repository.storeMetadata(library, current.entries)
                repository.publishState(library, queue)
                return Unit
            }
            25 -> {
                val item = second as TrackedItem
                val content = first as ContentRef
                val entry = p as Map.Entry<*, *>
                val key = entry.key as String?
                val value = entry.value as TrackedItem
                // Matches an entry with a different key and the same kind whose content is the
                // same as the captured content; an entry without content never matches.
                return key != item.key() && (
                    value.kind == item.kind &&
                        (
                            value.content()?.let { availableTitle ->
                                ContentMatching.isSameContent(availableTitle, content)
                            } ?: false
                        )
                    )
            }
            26 -> {
                val placeable = second as v2.l1_2
                val zIndexState = first as h1.e3_2<*>
                val layoutScope = p as v2.k1_2
                // The placeable goes at offset 0, 0, and the state's numeric value is converted to
                // Float for the call.
                layoutScope.g(placeable, 0, 0, (zIndexState.value as Number).toFloat())
                return Unit
            }
            27 -> {
                second as CharFilter
                val cs = first as CharArray
                val charValue = p as Char
                // True when the character is absent from the array, so only characters not listed
                // pass.
                return cs.indexOf(charValue) < 0
            }
            28 -> {
                val navController = second as m5.n0_2
                val parentController = first as m5.n0_2
                val builder = p as m5.k0_2
                // Registers four destinations on the builder in order: an idle child, then the
                // cast, entity browse and detail routes, with each route's placeholders naming the
                // arguments listed with it.
                io.sentry.android.core.internal.util.f_2.u(builder, "detail_child_idle", null, NavDestinations.idleContent, 254)
                val list = listOf(
                    io.sentry.android.core.internal.util.f_2.H("personId", NavArgumentConfigurer(2)),
                    io.sentry.android.core.internal.util.f_2.H("personName", NavArgumentConfigurer(11)),
                    io.sentry.android.core.internal.util.f_2.H("preferCrew", NavArgumentConfigurer(12)),
                )
                // The cast and entity routes each get a RouteScreen on the same controller, told
                // apart by the second argument, 0 or 1.
                val castRoute = RouteScreen(navController as app.ui3.ContextView, 0)
                io.sentry.android.core.internal.util.f_2.u(builder, "cast_detail/{personId}/{personName}?preferCrew={preferCrew}", list, r1.s_2(129513804, castRoute, true), 252)

                val list1 = listOf(
                    io.sentry.android.core.internal.util.f_2.H("entityKind", NavArgumentConfigurer(13)),
                    io.sentry.android.core.internal.util.f_2.H("entityId", NavArgumentConfigurer(14)),
                    io.sentry.android.core.internal.util.f_2.H("entityName", NavArgumentConfigurer(15)),
                    io.sentry.android.core.internal.util.f_2.H("sourceType", NavArgumentConfigurer(16)),
                )
                val entityRoute = RouteScreen(navController as app.ui3.ContextView, 1)
                io.sentry.android.core.internal.util.f_2.u(builder, "tmdb_entity_browse/{entityKind}/{entityId}/{entityName}?sourceType={sourceType}", list1, r1.s_2(1173301773, entityRoute, true), 252)

                val list2 = listOf(
                    io.sentry.android.core.internal.util.f_2.H("itemId", NavArgumentConfigurer(17)),
                    io.sentry.android.core.internal.util.f_2.H("itemType", NavArgumentConfigurer(3)),
                    io.sentry.android.core.internal.util.f_2.H("addonBaseUrl", NavArgumentConfigurer(4)),
                    io.sentry.android.core.internal.util.f_2.H("returnFocusSeason", NavArgumentConfigurer(5)),
                    io.sentry.android.core.internal.util.f_2.H("returnFocusEpisode", NavArgumentConfigurer(6)),
                    io.sentry.android.core.internal.util.f_2.H("returnToHomeOnBack", NavArgumentConfigurer(7)),
                    io.sentry.android.core.internal.util.f_2.H("heroBackdropUrl", NavArgumentConfigurer(8)),
                    io.sentry.android.core.internal.util.f_2.H("playOnLoad", NavArgumentConfigurer(9)),
                    io.sentry.android.core.internal.util.f_2.H("manualSelection", NavArgumentConfigurer(10)),
                )
                // Only the detail route also receives the parent controller.
                val detailContent = DetailRouteContent(navController, parentController, 1)
                io.sentry.android.core.internal.util.f_2.u(builder, "detail/{itemId}/{itemType}?addonBaseUrl={addonBaseUrl}&returnFocusSeason={returnFocusSeason}&returnFocusEpisode={returnFocusEpisode}&returnToHomeOnBack={returnToHomeOnBack}&heroBackdropUrl={heroBackdropUrl}&playOnLoad={playOnLoad}&manualSelection={manualSelection}", list2, r1.s_2(-2077877554, detailContent, true), 252)
                return Unit
            }
            else -> {
                val navEntry = second as m5.m_2
                val navController = first as m5.n0_2
                val recommendation = p as RecommendationItem
                // Opens the recommendation with both flags false.
                RecommendationNavigation.open(navEntry, navController, recommendation, false, false)
                return Unit
            }
        }
    }
}
