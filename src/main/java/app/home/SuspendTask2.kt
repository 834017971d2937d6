/*
 * Runs one of sixteen suspend blocks chosen by an integer kind, passing each block its input and
 * two extra arguments as untyped values that it casts back to concrete types. One block works out
 * which series are fully watched and merges watched flags into the home screen state. Several
 * blocks write addon settings, collections, diagnostics, profiles, catalog state and watch
 * progress through a preference editor. Others show toasts and clear errors, launch event
 * collectors, hash a remote stream, complete a deferred, complete navigation entries or update a
 * provider. Every cast must match what the caller passed for that kind, or a ClassCastException is
 * thrown.
 */
package app.home

import android.content.Context
import android.widget.Toast
import app.common.Defaults
import app.closures.EventCollector
import app.closures.EventRequests
import app.data.AddonSyncer
import app.media.DiagnosticsSnapshot
import app.media.FileHash as HashUtils
import app.media.StreamHasher
import app.media2.ConfigCache
import app.provider.ProviderImpl
import app.snapshot.EntryList
import app.source.EventSource
import app.state.State as StateHolder
import app.storage.PreferenceEditor
import app.stream.ui.AutoNextController
import app.stream.ui.StreamScreenUiState
import app.ui3.BackStackEntry
import app.ui4.OverlayNavigator
import app.update.PlaybackUiState
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.CatalogKeys
import com.sysalin.tv.data.local.CollectionsStore
import com.sysalin.tv.data.local.ContextSource
import com.sysalin.tv.data.local.ListPreferences
import com.sysalin.tv.data.local.PlaybackKeys
import com.sysalin.tv.data.local.ProgressKeys
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import data.sync.AddonDescriptor
import json.JsonParser
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

/** Suspend blocks for several screens and preference stores, selected by [kind]. */
class SuspendTask2(
    private val kind: Int,
    private val input: Any?,
    private val a1: Any?,
    private val a2: Any?,
) : suspend (Any?) -> Any? {

    /**
     * Leaves input null, so it fits only kinds that read the receiver (kind 10 or at most 8); any
     * other kind would cast null.
     */
    constructor(kind: Int, a1: Any?, a2: Any?) : this(kind, null, a1, a2)

    /**
     * Most kinds return Unit; kind 10 returns the second launched Job, and kind 11 returns a
     * HashUtils value or null.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? {
        // Kinds 9 and 11 onward carry their own receiver; the others take it from the caller
        val input = if (kind <= 8 || kind == 10) receiver else this.input
        when (kind) {
            0 -> {
                // enabledProviders is a var because the no-sync branch may replace it before it
                // drives the toggles below.
                var (enabledProviders, history) = input as Pair<Set<String>, List<WatchedItem>>
                val vm = a1 as HomeViewModel
                val ds = vm.watchProgressRepository as AddonSyncer

                // serverBase is null when there is no current entry or no config exists for it.
                val serverBase = ds.currentEntry?.let { descriptor: AddonDescriptor ->
                    ds.addonConfigs.configFor(descriptor)
                }

                // isEnabled is consulted only once both the entry and its config are non-null.
                val isAddonSyncEnabled = ds.currentEntry != null && serverBase != null && serverBase.isEnabled()

                // Without an enabled addon config, work out fully watched series from the cached episode lists
                if (!isAddonSyncEnabled) {
                    // The map values are content ids; the same map later supplies the toggle keys.
                    val allCheckpoints = (a2 as Map<String, String>).values

                    // Only history items with both season and episode count toward series
                    // completion.
                    val seasonEpisodeItems = history.filter { watchedItem: WatchedItem -> watchedItem.season != null && watchedItem.episode != null }
                    val watchedByContent = seasonEpisodeItems.groupBy { watchedItem: WatchedItem -> watchedItem.contentId }
                        .mapValues { entry: Map.Entry<String, List<WatchedItem>> ->
                            entry.value.map { watchedItem: WatchedItem -> Pair(watchedItem.season!!, watchedItem.episode!!) }.toSet()
                        }

                    val contentsWithSeasonEp = mutableSetOf<String>()
                    val contentsFullyCheckpointed = mutableSetOf<String>()

                    for (contentId in allCheckpoints) {
                        // Locked because seasonCache is shared; the "series:" key is tried before
                        // the "tv:" key.
                        val seasonCache = synchronized(vm.seasonCache) {
                            (vm.seasonCache["series:$contentId"] ?: vm.seasonCache["tv:$contentId"]) as Set<Pair<Int, Int>>?
                        }
                        // Series with no cached episode list are neither added nor removed from
                        // the watched set.
                        if (seasonCache == null) continue

                        contentsWithSeasonEp.add(contentId)
                        val watchedEpisodes = watchedByContent[contentId] ?: emptySet()
                        // The isNotEmpty guard matters because all() on an empty set is true,
                        // which would mark an empty series as fully watched.
                        if (seasonCache.isNotEmpty() && seasonCache.all { pair: Pair<Int, Int> ->
                                watchedEpisodes.contains(pair)
                            }) {
                            contentsFullyCheckpointed.add(contentId)
                        }
                    }

                    val fullyCheckpointed = contentsFullyCheckpointed.toSet()

                    // Only series with cached episode lists are re-evaluated
                    if (contentsWithSeasonEp.isNotEmpty()) {
                        // Example: enabled {A,B}, evaluated {B,C}, fully watched {C}; ({A,B} minus
                        // {B,C}) plus {C} gives {A,C}, so B is dropped and C added.
                        val updatedEnabled = (enabledProviders - contentsWithSeasonEp) + fullyCheckpointed
                        enabledProviders = updatedEnabled
                        // The state holder is written only when the computed set differs from its
                        // current value.
                        if (updatedEnabled != vm.watchedSeriesStateHolder.watchedSeriesIds.value) {
                            vm.watchedSeriesStateHolder.setWatchedSeriesIds(updatedEnabled, contentsWithSeasonEp)
                        }
                    }
                }

                // Mark each key by whether its content id is in the watched set
                val activeProfileIds = enabledProviders

                // With addon sync enabled, the toggles come straight from the incoming set,
                // unchanged.
                val providerNames = a2 as Map<String, String>

                // Each key maps to true when its content id is in the final watched set, for
                // example key k1 with id A and set {A,C} gives k1 to true.
                val newToggles = providerNames.mapValues { (_: String, collectionId: String) ->
                    activeProfileIds.contains(collectionId)
                }

                // Replace this batch's entries in the toggles, keeping all others
                vm.uiState.update { state ->
                    val mergedToggles = state.watchedStatus.filterKeys { key ->
                        !providerNames.keys.contains(key)
                    } + newToggles

                    val newState = state.copy(watchedStatus = mergedToggles)
                    // Keeps the existing state instance when the merged toggles equal the old
                    // ones.
                    if (state.watchedStatus != newState.watchedStatus) newState else state
                }

                return Unit
            }

            1 -> {
                val editor = input as PreferenceEditor
                val prefs = a1 as AddonPreferences

                // Each key is translated through storageKey before the map is serialized with
                // prefs.json and stored under settingsKey.
                editor.set(prefs.settingsKey, prefs.json.toJson(
                    (a2 as Map<String, Any?>).mapKeys { entry: Map.Entry<String, Any?> -> prefs.storageKey(entry.key) }
                ))
                return Unit
            }

            2 -> {
                val editor = input as PreferenceEditor
                val prefs = a1 as AddonPreferences

                // Same shape as kind 1, but the serialized map is stored under enabledKey.
                editor.set(prefs.enabledKey, prefs.json.toJson(
                    (a2 as Map<String, Any?>).mapKeys { entry: Map.Entry<String, Any?> -> prefs.storageKey(entry.key) }
                ))
                return Unit
            }

            3 -> {
                val editor = input as PreferenceEditor

                val ref = a2 as CollectionsStore
                val key = ref.collectionsKey
                val flag = a1 as List<com.sysalin.tv.domain.model.Collection>
                // An empty list removes the key instead of storing an empty JSON array.
                if (flag.isEmpty()) {
                    editor.remove(key)
                } else {
                    // Each collection is converted with CollectionsStore.toStored before
                    // serialization.
                    editor.set(key, ref.json.toJson(flag.map { collection: com.sysalin.tv.domain.model.Collection ->
                    CollectionsStore.toStored(collection)
                }))
                }
                return Unit
            }

            4 -> {
                val editor = input as PreferenceEditor
                val key = (a1 as PlaybackKeys).diagnosticsKey
                val snapshot = a2 as DiagnosticsSnapshot

                // Builds one JSON object from the snapshot; nullable strings are written as
                // JsonParser.NULL so the key is still present.
                val json = JsonParser()
                json.putLong(snapshot.timestampMs, "timestampMs")
                json.putString(snapshot.host, "host")
                json.putString(snapshot.streamUrl ?: JsonParser.NULL, "streamUrl")
                json.putString(snapshot.headersJson ?: JsonParser.NULL, "headersJson")
                json.putInt(snapshot.videoBitrate, "videoBitrate")
                json.putLong(snapshot.durationMs, "durationMs")
                // putBoolean takes the key first, while the put calls for other types take the
                // value first.
                json.putBoolean("hdrCapsKnown", snapshot.hdrCapsKnown)
                json.putBoolean("displayDv", snapshot.displayDv)
                json.putBoolean("displayHdr10", snapshot.displayHdr10)
                json.putBoolean("displayHdr10Plus", snapshot.displayHdr10Plus)
                json.putBoolean("codecDv7Supported", snapshot.codecDv7Supported)
                json.putString(snapshot.dv81DecoderName ?: JsonParser.NULL, "dv81DecoderName")
                json.putBoolean("bridgeReady", snapshot.bridgeReady)
                json.putString(snapshot.bridgeVersion ?: JsonParser.NULL, "bridgeVersion")
                json.putString(snapshot.bridgeReason ?: JsonParser.NULL, "bridgeReason")
                json.putString(snapshot.dv7ModeRequested, "dv7ModeRequested")
                json.putString(snapshot.dv7ModeEffective, "dv7ModeEffective")
                json.putString(snapshot.dv7AutoDecision ?: JsonParser.NULL, "dv7AutoDecision")
                json.putBoolean("bufferEngineEnabled", snapshot.bufferEngineEnabled)
                json.putBoolean("parallelNetworkEnabled", snapshot.parallelNetworkEnabled)
                json.putString(snapshot.vodCacheState, "vodCacheState")
                json.putString(snapshot.vodCacheStats, "vodCacheStats")
                json.putLong(snapshot.firstFrameMs, "firstFrameMs")
                json.putInt(snapshot.dv7DoviCalls, "dv7DoviCalls")
                json.putInt(snapshot.dv7DoviSuccess, "dv7DoviSuccess")
                json.putInt(snapshot.dv7DoviSignalRewrites, "dv7DoviSignalRewrites")
                json.putString(snapshot.dvSourceProfile ?: JsonParser.NULL, "dvSourceProfile")
                json.putLong(snapshot.dvConvertEndedAtMs, "dvConvertEndedAtMs")
                json.putString(snapshot.videoResolution ?: JsonParser.NULL, "videoResolution")
                json.putString(snapshot.videoCodec ?: JsonParser.NULL, "videoCodec")
                json.putString(snapshot.videoHdrType ?: JsonParser.NULL, "videoHdrType")
                json.putInt(snapshot.rebufferCount, "rebufferCount")
                json.putLong(snapshot.rebufferTotalMs, "rebufferTotalMs")
                json.putString(snapshot.result, "result")

                // The whole snapshot is stored as a single string under the diagnostics key,
                // replacing any previous one.
                editor.set(key, json.toString())
                return Unit
            }

            5 -> {
                val editor = input as PreferenceEditor

                val ref = a1 as ListPreferences
                val newValue = a2 as ArrayList<UserProfile>

                // Profiles are sanitized before encoding, and the active profile check below runs
                // against the sanitized list.
                val value = ref.sanitizeProfiles(newValue)
                editor.set(ref.profilesKey, ref.encodeProfiles(value))

                // Fall back to profile 1 when the active profile is gone
                val currentActiveId = (editor.get(ref.activeProfileKey) as Int?) ?: 1
                val activeExists = value.any { profile: UserProfile -> profile.id == currentActiveId }
                if (!activeExists) {
                    editor.set(ref.activeProfileKey, 1)
                }
                return Unit
            }

            6 -> {
                val editor = input as PreferenceEditor

                val key = (a1 as CatalogKeys).stateKey
                val entries = a2 as Map<Int, Boolean>
                // Entries are written as "key:value" pairs joined by commas in map order, for
                // example {3:true, 7:false} becomes "3:true,7:false".
                val data = entries.entries.joinToString(",") { entry: Map.Entry<Int, Boolean> ->
                    "${entry.key}:${entry.value}"
                }
                editor.set(key, data)
                return Unit
            }

            7 -> {
                val editor = input as PreferenceEditor

                val nw = a1 as ContextSource
                // The key comes from ProgressKeys, not from the ContextSource argument.
                val oldNw = ProgressKeys.progressKey

                // An absent stored value is parsed as "{}", so the first write starts from an
                // empty map.
                val settings = editor.get(oldNw) as String?
                val profileData = nw.parseProgressMap(settings ?: "{}").toMutableMap()

                // Merge the new watch progress into the stored map
                val progress = listOf(a2 as WatchProgress)
                // mergeProgress works on the mutable copy, so this read, merge and write happen
                // inside one editor block.
                ContextSource.mergeProgress(progress, profileData)

                // Write the updated map back
                val updatedJson = nw.json.toJson(profileData)
                editor[oldNw] = updatedJson

                return Unit
            }

            8 -> {
                val editor = input as PreferenceEditor

                val cw = a1 as ContextSource
                val watchedItems = a2 as Map<*, *>
                // Replaces the whole stored progress map with the given map instead of merging.
                editor.set(ProgressKeys.progressKey, cw.json.toJson(watchedItems))
                return Unit
            }

            9 -> {
                val context = input as Context

                val autoNextUiState = a1 as AutoNextController
                val autoNext = a2 as StateHolder<StreamScreenUiState>

                val error = autoNext.value.error
                // Nothing is shown while no error is set.
                if (error == null) return Unit

                Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
                // The error is cleared right after the toast so the same error is not shown again
                // on the next run.
                autoNextUiState.uiState.update { state: StreamScreenUiState -> state.copy(error = null) }
                return Unit
            }

            10 -> {
                val scope = input as CoroutineScope

                val ref = a1 as EventSource
                val requests = a2 as EventRequests

                // Two collectors started undispatched in the caller's scope
                val start = CoroutineStart.UNDISPATCHED
                // UNDISPATCHED runs each collector on the current thread until its first
                // suspension; the two collectors differ only by their last argument, 1 and 2.
                scope.launch(start = start, block = EventCollector(ref, requests, null, 1))
                // Only the second Job is returned; the first one is still a child of the scope and
                // is cancelled with it.
                return scope.launch(start = start, block = EventCollector(ref, requests, null, 2))
            }

            11 -> {
                val url = input as String
                val headers = a1 as Map<String, String>
                val client = a2 as OkHttpClient
                try {
                    val fileSize: Long? = StreamHasher.fetchFileSize(url, headers, client)
                    // 131072 is twice 65536, so the file is long enough for two non-overlapping
                    // 64KB chunks; an unknown or smaller size falls through to null.
                    if (fileSize != null && fileSize >= 131072L) {
                        // Read first 64KB
                        val chunk1 = StreamHasher.chunkChecksum(url, headers, 0L, client)
                        var hash = chunk1

                        // Read last 64KB
                        val chunk2 = StreamHasher.chunkChecksum(url, headers, fileSize - 65536L, client)
                        hash += chunk2

                        // Add file size
                        hash += fileSize

                        // Format as hex string
                        val hexString = String.format("%016x", hash)
                        return HashUtils(hexString, fileSize)
                    }
                } catch (e: Exception) {
                    // Ignore
                }
                // Reached when the size is unknown or too small, or when any fetch throws.
                return null
            }

            12 -> {
                val prov = input as ConfigCache
                val entry = a1 as String

                // The deferred is completed only on a match; after the first completion, later
                // complete calls have no effect.
                if (prov.matches(entry)) {
                    (a2 as CompletableDeferred<String>).complete(entry)
                }
                return Unit
            }

            13 -> {
                val activeEntries = input as StateHolder<Set<BackStackEntry>>

                val nav = a1 as OverlayNavigator
                val navEntries = a2 as EntryList

                // Complete entries that are neither pending nor still held
                for (entry in activeEntries.value) {
                    // An entry is completed only if it is in neither the navigator's pending list
                    // nor the given entry list.
                    if (!(nav.state.pendingEntries.value as List<*>).contains(entry) && !navEntries.contains(entry)) {
                        nav.state.completeEntry(entry)
                    }
                }
                return Unit
            }

            14 -> {
                val state = input as PlaybackUiState
                // Returns without a toast or callback when there is no update error message.
                val errorMsg = state.updateErrorMessage ?: return Unit

                val ctx = a1 as Context
                Toast.makeText(ctx, errorMsg, Toast.LENGTH_SHORT).show()

                (a2 as () -> Unit)()
                return Unit
            }

            else -> {
                // Reached by every kind not matched above, including negative kinds, which take
                // the receiver as input.
                val lambda = input as Defaults

                val rp = lambda.provider
                val rp1 = a1 as String
                val rp2 = a2 as String

                // The cast throws if the provider is not a ProviderImpl, before update runs.
                rp as ProviderImpl
                rp.update(rp1, rp2)

                return Unit
            }

        }
    }
}
