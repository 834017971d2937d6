/*
 * Bundles many unrelated suspend callbacks into one function type. The integer kind, fixed at
 * construction, picks which branch runs on each invocation, and the three stored values are cast
 * to whatever that branch expects. Branch 1 treats the invocation argument as a coroutine scope to
 * launch into. Branches 12, 13 and 18 to 21 treat it as mutable preferences and edit them in
 * place. The remaining branches ignore the argument and read or write Compose state, party
 * presence or navigation through the captured values. A mismatch between kind and the stored
 * values fails only at run time with a cast exception, so every constructor call must pair its
 * values with the branch that reads them.
 */
package app.player

import android.content.Context
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.inputmethod.CompletionInfo
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import ambient.AmbientSettingsViewModel as AmbientModeController
import app.collections.CollectionFolderKeys
import app.ui.SuspendTask
import app.ui.content.NavOptionBlocks as NavigationBuilderLambda
import app.navigation.NavigationRoutes
import app.preferences.PreferenceKeys
import app.profile.ui.CacheController
import app.profile.ui.CustomProfileBackground
import app.profile.ui.DefaultProfileBackground
import app.profile.ui.ProfileBackground
import app.progress.LocalProgressStore as AmbientSettingsViewModel
import app.progress.WatchedEntry
import app.progress.WatchedItemEntry
import app.search.SearchUiState
import app.settings.PlayerSettingsUiState
import app.settings.SettingsController
import app.update.SubscriptionStore
import app.update.SubscriptionUpdate
import app.sync.SearchCoroutine
import app.party2.PartyPresence
import app.party2.PartyStatus
import app.party2.WatchPartyManager
import com.sysalin.tv.data.local.PlayerPreference
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import com.sysalin.tv.domain.model.WatchedMutationKey
import com.sysalin.tv.domain.model.mutationKey
import io.github.jan.supabase.realtime.Presence
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Coroutine blocks of several screens and stores in one class; [kind] selects the block.
 * Blocks 1, 12, 13 and 18 to 21 work on the argument they are invoked with, the others on [receiver].
 */
class StateBranchCoroutine(
    private val receiver: Any?,
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
) : suspend (Any?) -> Unit {

    /**
     * Leaves receiver null, so this form suits only branches that read first, second or the
     * invocation argument.
     */
    constructor(kind: Int, first: Any?, second: Any?) : this(null, first, second, kind)

    /**
     * Fixes kind to 23, which falls to the else branch; the order is swapped, so navController
     * goes into first and route into second.
     */
    constructor(location: DiscoverLocation?, route: String?, navController: m5.n0_2) :
        this(location, navController, route, 23)

    /**
     * Builds branch 12, which stores value as the pending entry of store.
     */
    constructor(value: String, store: SubscriptionStore) : this(null, store, value, 12)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?) {
        when (kind) {
            0 -> {
                val trackSource = receiver as ImportMode
                val player = first as PlayerViewModel
                try {
                    val state = trackSource.readTrackSnapshot()
                    // The snapshot is applied only if the player is still ready and still points
                    // at the same source object and key it was requested for, so a slow read
                    // cannot overwrite tracks from a newer request.
                    if (ReadyChecker.isReady(player) &&
                        player.trackSnapshotSource === trackSource &&
                        player.trackSnapshotKey == second as String?
                    ) {
                        ReadyChecker.applyTrackSnapshot(player, state)
                        TrackSnapshotUpdater.publish(player)
                    }
                } catch (e: CancellationException) {
                    // Rethrowing lets coroutine cancellation propagate instead of being logged as
                    // a failed refresh.
                    throw e
                } catch (e: Throwable) {
                    Log.w("PlayerViewModel", "Failed to refresh MPV track snapshot: ${e.message}")
                } finally {
                    // Cleared in finally so the flag never stays set after this block ends,
                    // whether it succeeded, failed or was cancelled.
                    player.isRefreshingTrackSnapshot = false
                }
            }
            1 -> {
                val launchScope = scope as CoroutineScope
                val machine = first as PlaybackStateMachine
                val preferences = second as RatingPreferences
                // Launches one child coroutine per catalog index into the caller's scope, so they
                // run concurrently and are cancelled with it; an empty catalog list launches
                // nothing.
                for (catalog in machine.catalogs.indices) {
                    launchScope.launch(
                        block = SuspendTask(9, catalog, machine, preferences) as suspend CoroutineScope.() -> Unit,
                    )
                }
            }
            2 -> {
                val context = second as Context
                val imageLoader = first as i6.n_2
                val recommendation = receiver as Recommendation
                val backdropUrl = recommendation.backdropUrl
                // Each request is issued only when its URL exists, so a recommendation with
                // neither URL issues none.
                if (backdropUrl != null) {
                    val builder = a7.d_2(context)
                    builder.c = backdropUrl
                    builder.g(1280, 720)
                    (imageLoader as i6.s_2).a(builder.a())
                }
                val logoUrl = recommendation.logoUrl
                if (logoUrl != null) {
                    val builder = a7.d_2(context)
                    builder.c = logoUrl
                    builder.g(512, 192)
                    (imageLoader as i6.s_2).a(builder.a())
                }
            }
            // With 50 items the callback fires once the focused index reaches 30; with fewer than
            // 20 items the threshold is negative, so every index fires it. It fires on each run
            // while the condition holds, so the callback must tolerate repeats.
            3 -> {
                // Ask for more items when the focused index gets near the end of the list.
                if ((receiver as State<Number>).value.toInt() >= (first as com.sysalin.tv.domain.model.CatalogRow).items.size - 20) {
                    (second as () -> Unit).invoke()
                }
            }
            // The flag becomes true when either receiver or first is non-null and false only when
            // both are null.
            4 -> {
                (second as MutableState<Boolean>).value = !(receiver == null && first == null)
            }
            5 -> {
                val profile = first as MutableState<UserProfile?>
                // Preloading needs a loaded profile, the second flag set and preloading enabled;
                // if any one is missing, it is skipped.
                if (profile.value != null && (second as MutableState<Boolean>).value) {
                    val controller = receiver as CacheController
                    if (controller.preloadEnabled.value) {
                        controller.imagePreloader.preloadImages()
                    }
                }
            }
            6 -> {
                val background = receiver as ProfileBackground?
                val imageUrl = when (background) {
                    is CustomProfileBackground -> background.url
                    is DefaultProfileBackground -> background.item.imageFile?.toURI()?.toString()
                    null -> null
                }
                // The default key includes the asset version, so a new version of the same item
                // yields a new key; for example, id 7 at version 2 gives
                // "profile-background-7-v2". A null background passes null for both URL and key.
                val preloadKey = when (background) {
                    is DefaultProfileBackground ->
                        "profile-background-${background.item.id}-v${background.item.assetVersion}"
                    is CustomProfileBackground -> "custom-profile-background-" + background.url
                    null -> null
                }
                (first as ((String?, String?, String?) -> Unit)?)
                    ?.invoke(
                        (second as UserProfile?)?.avatarColorHex,
                        imageUrl,
                        preloadKey,
                    )
            }
            7 -> {
                val selection = (first as MutableState<Int?>).value
                // A null selection and a selection missing from the map both give a null theme,
                // which is still passed to the callback.
                val theme = if (selection != null) {
                    (second as MutableState<Map<Int, AppTheme>>).value[selection]
                } else {
                    null
                }
                (receiver as ((AppTheme?) -> Unit)?)?.invoke(theme)
            }
            8 -> {
                // Returns without effect if the service is absent or not an InputMethodManager.
                val inputMethodManager = (receiver as Context)
                    .getSystemService("input_method") as? InputMethodManager
                    ?: return
                val searchState = second as MutableState<SearchUiState>
                // Each suggestion becomes a completion whose id and position are its list index;
                // for example, the third suggestion gets id 2 and position 2.
                inputMethodManager.displayCompletions(
                    first as View,
                    searchState.value.suggestions
                        .mapIndexed { index, item -> CompletionInfo(index.toLong(), index, item) }
                        .toTypedArray(),
                )
            }
            9 -> {
                val manager = receiver as WatchPartyManager
                val joins = first as Map<String, Presence>
                val leaves = second as Map<String, *>
                val uiState = manager.mutablePartyState
                val party = uiState.value.party
                if (party != null) {
                    // The entry keyed by this member id is never removed or overwritten here, so
                    // the local member stays in presence regardless of leave or join events.
                    val hosterId = party.memberId
                    val members = party.presence.toMutableMap()
                    // Members that left and did not join again in the same update.
                    val gone = leaves.keys
                        .filter { memberId -> memberId != hosterId && !joins.containsKey(memberId) }
                    // With leaves {a, b} and joins {b}, only a is removed; b is written again
                    // below from its new state.
                    members.keys.removeAll(gone.toSet())
                    for ((memberId, presence) in joins) {
                        // A join for a member already present replaces the existing entry, so its
                        // status is refreshed from this presence.
                        if (memberId != hosterId) {
                            // A presence whose state cannot be decoded still adds the member,
                            // using the defaults of PartyPresence(memberId).
                            val decodedPresence =
                                WatchPartyManager.decodeOrNull(presence.state, PartyPresence.serializer())
                                    ?: PartyPresence(memberId)
                            members[memberId] = PartyPresence(
                                memberId,
                                decodedPresence.status,
                                decodedPresence.mediaKey,
                                decodedPresence.behindMs,
                            )
                            // A member reporting Ready is no longer awaited.
                            if (decodedPresence.status == PartyStatus.Ready) {
                                manager.awaitingReady.remove(memberId)
                            }
                        }
                    }
                    // Applies members built from the party read earlier; if the party was cleared
                    // in the meantime, the state stays unchanged.
                    uiState.update { current ->
                        val currentParty = current.party
                        if (currentParty != null) {
                            current.copy(party = currentParty.copy(presence = members))
                        } else {
                            current
                        }
                    }
                    // The follow-up coroutine starts only when someone actually left and the
                    // manager still has a scope.
                    if (gone.isNotEmpty()) {
                        val partyScope = manager.managerScope
                        if (partyScope != null) {
                            partyScope.launch(
                                block = SearchCoroutine(5, manager, party, null) as suspend CoroutineScope.() -> Unit,
                            )
                        }
                    }
                }
            }
            10 -> {
                val settings = first as MutableState<PlayerSettingsUiState>
                // Nothing is pushed while settings are still loading.
                if (!settings.value.isLoading) {
                    val controller = receiver as SettingsController
                    // The internal player stays enabled unless the external player is both enabled
                    // and the chosen preference; enabled with preference EXTERNAL gives false, and
                    // every other combination gives true.
                    val enabled = !(settings.value.externalPlayerEnabled &&
                        (second as State<PlayerPreference>).value == PlayerPreference.EXTERNAL)
                    controller.playerOptions.setInternalPlayerEnabled(enabled)
                }
            }
            // Uses the same threshold as branch 3, measured against a plain list.
            11 -> {
                // Ask for more items when the focused index gets near the end of the list.
                if ((receiver as State<Number>).value.toInt() >= (first as List<*>).size - 20) {
                    (second as () -> Unit).invoke()
                }
            }
            12 -> {
                val preferences = scope as androidx.datastore.preferences.core.MutablePreferences
                val store = first as SubscriptionStore
                // Overwrites any earlier pending value.
                preferences.set(store.pendingKey, second as String)
            }
            13 -> {
                val preferences = scope as androidx.datastore.preferences.core.MutablePreferences
                val store = first as SubscriptionStore
                // Promotes the update in one edit: its id becomes active and the pending entry is
                // dropped.
                preferences.set(store.activeKey, (second as SubscriptionUpdate).id)
                preferences.remove(store.pendingKey)
            }
            14 -> {
                val activeFolderId = second as MutableState<String?>
                val collection = receiver as Collection
                // A linked set keeps folder order and collapses duplicate keys.
                val folderKeys = LinkedHashSet<String>()
                for (folder in collection.folders) {
                    folderKeys.add(CollectionFolderKeys.folderKey(collection, folder))
                }
                (first as MutableMap<String, *>).keys.retainAll(folderKeys)
                // Clears the selection if the active folder no longer exists; a null value is also
                // absent from the set and simply stays null.
                if (activeFolderId.value !in folderKeys) {
                    activeFolderId.value = null
                }
            }
            15 -> {
                val previews = receiver as List<MetaPreview>
                // getOrNull turns an out-of-range index into a no-op instead of an exception.
                val preview = previews.getOrNull((first as h1.r1_2).h())
                if (preview != null) {
                    (second as MutableState<(MetaPreview) -> Unit>).value.invoke(preview)
                }
            }
            16 -> {
                val navController = receiver as m5.n0_2
                m5.y_2.r(navController, "detail_child_idle", false)
                // Each route from routesToRestore is passed in order before the flag is set true,
                // so anything observing the flag sees it only after every route has been handled.
                for (route in NavigationRoutes.routesToRestore((first as MutableState<List<*>>).value)) {
                    m5.y_2.p(navController, route, null, 6)
                }
                (second as MutableState<Boolean>).value = true
            }
            17 -> {
                val state = receiver as MutableState<Boolean>
                // Runs only while the flag is true; entries for which routeOf returns null are
                // skipped, and the new list replaces the previous value wholesale.
                if (state.value) {
                    val routes = second as MutableState<List<String>>
                    val entries = (first as MutableState<List<m5.m_2>>).value
                    val mapNotNull = ArrayList<String>()
                    for (item in entries) {
                        val route = NavigationRoutes.routeOf(item)
                        if (route != null) {
                            mapNotNull.add(route)
                        }
                    }
                    routes.value = mapNotNull
                }
            }
            18 -> {
                val preferences = scope as androidx.datastore.preferences.core.MutablePreferences
                val legacyPreferences = second as androidx.datastore.preferences.core.Preferences
                // Copy legacy values into keys that are still empty.
                for (name in first as Set<String>) {
                    val key = PreferenceKeys.stringKey(name)
                    // Both values are trimmed and null counts as empty, so a legacy " abc " over a
                    // current "  " stores "abc", while any non-blank current value is kept.
                    val legacyValue = (legacyPreferences.get(key) as String?)?.trim() ?: ""
                    val currentValue = (preferences.get(key) as String?)?.trim() ?: ""
                    if (legacyValue.length > 0 && currentValue.length == 0) {
                        preferences.set(key, legacyValue)
                    }
                }
            }
            19 -> {
                val preferences = scope as androidx.datastore.preferences.core.MutablePreferences
                val store = first as AmbientSettingsViewModel
                val progress = store.decodeProgress(preferences.get(store.progressKey) as Set<String>?).toMutableMap()
                for ((key, value) in second as Map<String, WatchProgress>) {
                    // An entry is removed only when its stored value still equals the given one,
                    // so progress changed since then survives.
                    if (progress[key] == value) {
                        progress.remove(key)
                    }
                }
                // The whole set is rewritten from the remaining map, one encoded entry per key.
                preferences.set(
                    store.progressKey,
                    progress.map { (key, value) ->
                        store.json.j(WatchedEntry(value, key))
                    }.toSet(),
                )
            }
            20 -> {
                val preferences = scope as androidx.datastore.preferences.core.MutablePreferences
                val store = first as AmbientSettingsViewModel
                val progress = store.decodeProgress(preferences.get(store.progressKey) as Set<String>?).toMutableMap()
                val updated = second as LinkedHashMap<String, WatchProgress>
                // Given entries overwrite stored ones with the same key, and all other stored
                // entries are kept.
                for ((key, value) in updated) {
                    progress[key] = value
                }
                preferences.set(
                    store.progressKey,
                    progress.map { (key, value) ->
                        store.json.j(WatchedEntry(value, key))
                    }.toSet(),
                )
                // Progress written here is no longer marked as deleted.
                val deletedKey = store.deletedProgressKey
                // A missing deleted set counts as empty, and only keys written in this edit leave
                // it.
                val deleted = preferences.get(deletedKey) as Set<String>?
                preferences.set(deletedKey, (deleted ?: emptySet()).minus(updated.keys))
            }
            21 -> {
                val preferences = scope as androidx.datastore.preferences.core.MutablePreferences
                val store = first as AmbientSettingsViewModel
                val json = store.json
                val watched = store.decodeWatched(preferences.get(store.watchedKey) as Set<String>?).toMutableMap()
                val items = second as ArrayList<WatchedItem>
                for (item in items) {
                    // Items are keyed by mutationKey, so a later item with the same key wins over
                    // earlier ones in items and over the stored one.
                    watched[item.mutationKey()] = item
                }
                preferences.set(
                    store.watchedKey,
                    watched.map { (key, value) ->
                        json.j(WatchedItemEntry(key, value))
                    }.toSet(),
                )
                // Items written here are no longer marked as deleted.
                val writtenKeys = LinkedHashSet<WatchedMutationKey>()
                for (item in items) {
                    writtenKeys.add(item.mutationKey())
                }
                val deletedKey = store.deletedWatchedKey
                // Keys not written in this edit stay marked as deleted.
                val stillDeleted = store.decodeDeletedWatched(preferences.get(deletedKey) as Set<String>?).minus(writtenKeys)
                preferences.set(deletedKey, stillDeleted.map { key -> json.j(key) }.toSet())
            }
            22 -> {
                // Does nothing while the flag is false; otherwise the receiver callback runs
                // before any reload or reshuffle.
                if ((second as MutableState<Boolean>).value) {
                    (receiver as () -> Unit).invoke()
                    val controller = first as AmbientModeController
                    val items = controller.items
                    val catalogKeys = controller.settings.value.catalogKeys
                    // Reload when the last load is older than 30 minutes.
                    val stale = SystemClock.elapsedRealtime() - controller.lastLoadedAt > 1800000L
                    // With the same catalog keys, a load 10 minutes ago and items present, the
                    // existing list is reshuffled; changed keys, a load more than 30 minutes old
                    // or an empty list trigger a new load.
                    if (catalogKeys == controller.loadedCatalogKeys && !stale && items.value.isNotEmpty()) {
                        items.value = items.value.shuffled()
                    } else {
                        controller.load(catalogKeys)
                    }
                }
            }
            else -> {
                val route = second as String?
                val location = receiver as DiscoverLocation?
                if (location != null) {
                    // "discover" and "discover/abc" match, while "discovery" does not.
                    val inDiscover = route == "discover" || (route != null && route.startsWith("discover/"))
                    // Navigation to "home" happens only when Discover is switched off while on a
                    // discover route; a null location does nothing.
                    if (location == DiscoverLocation.OFF && inDiscover) {
                        val navController = first as m5.n0_2
                        navController.n("home", NavigationBuilderLambda(navController, 3))
                    }
                }
            }
        }
    }
}
