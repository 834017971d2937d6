/*
 * Runs one of twenty-two numbered bodies, or a fallback body, chosen by caseId on each call to
 * invoke, so one class can serve as many unrelated suspend callbacks. Most bodies cast the
 * captured values and the argument to their real types, then push new settings, auth or catalog
 * data into a view model's state or write a preference, and return Unit. A few return a value
 * instead: a decoded or encoded RemoteRequest, a Boolean from a cache removal, or an OkHttp
 * Response. The only state kept is in the captured objects; the class holds nothing across calls
 * beyond first and second.
 */
package app.ui.settings

import android.app.Activity
import android.util.Log
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.metrics.performance.PerformanceMetricsState
import app.core.ConnectionResult
import app.core.ProfileRepository
import app.core.RemoteRequest
import app.core.SimklAuthState
import app.privavia.PrivaViaAuthScope
import app.media.DisplaySnapshot
import app.suspendtasks.ProgressSyncService
import app.storage.PreferenceEditor
import app.collections.CatalogViewModel
import app.collections.CollectionFormData
import app.addons.ui.CatalogOrderItem
import app.addons.ui.CatalogOrderUiState
import app.addons.ui.CatalogOrderViewModel
import app.common.Defaults
import app.providers.ProviderRef
import util.libraryItemKey
import seldaria.ContinueWatchingChannelConfig
import c2.a0_2
import com.sysalin.tv.core.torrent.TorrentCacheSize
import com.sysalin.tv.core.torrent.TorrentProfile
import com.sysalin.tv.domain.model.BellebexSettings
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.TmdbSettings
import app.state.k1_2
import io.sentry.transport.t_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

// Shared coroutine body for several settings and screen lambdas: caseId picks the body,
// first and second hold the captured values, input is the lambda's argument.
class SettingsUpdateLambda(
    private val caseId: Int,
    private var first: Any?,
    private val second: Any?,
) : suspend (Any?) -> Any? {

    /**
     * Leaves first null, so it only suits cases that never read first or, like case 7, check it
     * for null; every other case that casts first needs the three-argument constructor.
     */
    constructor(caseId: Int, second: Any?) : this(caseId, null, second)

    /**
     * The result type depends on caseId: Unit for most bodies, a RemoteRequest for 11, a String
     * for 12, a Boolean or Unit for 15 and a Response for 21. Any caseId outside 0–21 falls
     * through to the watchlist body at the end.
     */
    override suspend fun invoke(input: Any?): Any? {
        when (caseId) {
            0 -> {
                val settings = input as BellebexSettings
                val repository = second as BellebexSettingsViewModel
                // Copies each listed field from the incoming settings into the current UI state;
                // fields of the state not named here keep their current values.
                repository.uiState.update { curr ->
                    curr.copy(
                        enabled = settings.enabled,
                        cloudLibraryEnabled = settings.cloudLibraryEnabled,
                        torboxApiKey = settings.torboxApiKey,
                        premiumizeApiKey = settings.premiumizeApiKey,
                        realBellebexApiKey = settings.realBellebexApiKey,
                        preferredResolverProviderId = settings.preferredResolverProviderId,
                        instantPlaybackPreparationLimit = settings.instantPlaybackPreparationLimit,
                        streamMaxResults = settings.streamMaxResults,
                        streamSortMode = settings.streamSortMode,
                        streamMinimumQuality = settings.streamMinimumQuality,
                        streamDolbyVisionFilter = settings.streamDolbyVisionFilter,
                        streamHdrFilter = settings.streamHdrFilter,
                        streamCodecFilter = settings.streamCodecFilter,
                        streamPreferences = settings.streamPreferences,
                        streamNameTemplate = settings.streamNameTemplate,
                        streamDescriptionTemplate = settings.streamDescriptionTemplate,
                    )
                }
                return Unit
            }
            1 -> {
                val requester = second as a0_2
                // runCatching swallows any exception from the call, so a failure here never
                // reaches the caller and still returns Unit.
                runCatching { requester.a() }
                return Unit
            }
            2 -> {
                val ratings = input as RatingsResponse
                val holder = second as StreamHolder
                holder.ratings.value = ratings
                return Unit
            }
            3 -> {
                val repository = first as LoadController
                val authScope = second as PrivaViaAuthScope
                // Passes null as the first argument together with the captured auth scope.
                repository.privaViaSettingsRepository.save(null, authScope)
                return Unit
            }
            4 -> {
                val item = input as DataSource2
                val profile = second as TorrentProfile
                item.torrentPreferences.setTorrentProfile(profile)
                return Unit
            }
            5 -> {
                val item = input as DataSource2
                val size = second as TorrentCacheSize
                item.torrentPreferences.setCacheSize(size)
                return Unit
            }
            6 -> {
                val item = input as DataSource2
                val statsSetting = second as TorrentStatsSetting
                // Stores the opposite of the captured flag, so a setting captured with
                // hideTorrentStats true writes false, and the reverse.
                item.torrentPreferences.setHideTorrentStats(!statsSetting.hideTorrentStats)
                return Unit
            }
            7 -> {
                val snapshotState = second as k1_2<DisplaySnapshot>
                val activity = first as Activity?
                if (activity != null) {
                    val allModes = t_2.m(activity)
                    snapshotState.value = allModes
                    t_2.u(allModes)
                } else {
                    Log.w("DisplayCapabilities", "Settings: could not resolve host Activity from LocalContext")
                }
                return Unit
            }
            8 -> {
                val entries = first as ArrayList<AppearanceEntry>
                val selectedSection = second as k1_2<UiState>
                // Keeps the current section while any entry still carries it; otherwise falls back
                // to the first entry's section, or to APPEARANCE when entries is empty.
                if (!entries.any { it.section == selectedSection.value }) {
                    selectedSection.value = entries.firstOrNull()?.section ?: UiState.APPEARANCE
                }
                return Unit
            }
            9 -> {
                val authState = input as SimklAuthState
                val viewModel = second as PlaybackViewModel
                viewModel.uiState.update { curr ->
                    val st = authState.connectionStatus()
                    val pin = authState.pinSession
                    val hasOAuth = viewModel.credentialsStore.hasOAuthCredentials()
                    // isWaitingForCode can only stay true or be cleared here, never turned on: it
                    // stays true only while the status is AWAITING_APPROVAL and it was already
                    // true, so any other status resets it to false.
                    val showWaiting = authState.connectionStatus() == ConnectionResult.AWAITING_APPROVAL && curr.isWaitingForCode
                    curr.copy(
                        connectionStatus = st,
                        hasOAuthCredentials = hasOAuth,
                        isWaitingForCode = showWaiting,
                        username = authState.username,
                        userCode = pin?.userCode,
                        verificationUrl = pin?.verificationUrl,
                        pinExpiresIn = pin?.expiresIn,
                        pollInterval = pin?.pollInterval ?: 5,
                        actionQueue = authState.queue?.let { viewModel.toActionQueue(it) },
                    )
                }
                val userCodeJob = viewModel.userInfoJob
                val hasActiveUserCodeNow = userCodeJob?.isActive == true
                val hasActiveDefaultNow = viewModel.pollJob?.isActive == true
                // A user-info fetch starts only when authenticated, the username is null or blank,
                // and neither the user-info job nor the poll job is active, so repeated auth
                // emissions do not launch duplicate fetches.
                if (authState.isAuthenticated &&
                    authState.username.isNullOrBlank() &&
                    !hasActiveUserCodeNow &&
                    !hasActiveDefaultNow
                ) {
                    // Storing the job makes the next emission see it as active and skip another
                    // launch while this fetch runs.
                    viewModel.userInfoJob = viewModel.viewModelScope.launch {
                        viewModel.fetchUserInfo()
                    }
                }
                // AWAITING_APPROVAL starts the slower polling mode; DISCONNECTED cancels and
                // clears the poll job so a later approval can start a fresh one; other statuses
                // leave polling as it is.
                when (authState.connectionStatus()) {
                    ConnectionResult.AWAITING_APPROVAL -> {
                        viewModel.startPolling(isFastPoll = false)
                    }
                    ConnectionResult.DISCONNECTED -> {
                        viewModel.pollJob?.cancel()
                        viewModel.pollJob = null
                    }
                    else -> Unit
                }
                return Unit
            }
            10 -> {
                val settings = input as TmdbSettings
                val holder = second as DefaultSettingsState
                // Mirrors the TMDB settings into the UI state field by field; modernHomeEnabled
                // lands in applyModernHomeSettings, the only field whose name differs.
                holder.uiState.update { curr ->
                    curr.copy(
                        enabled = settings.enabled,
                        applyModernHomeSettings = settings.modernHomeEnabled,
                        enrichContinueWatching = settings.enrichContinueWatching,
                        language = settings.language,
                        useArtwork = settings.useArtwork,
                        useBasicInfo = settings.useBasicInfo,
                        useDetails = settings.useDetails,
                        useCredits = settings.useCredits,
                        useProductions = settings.useProductions,
                        useNetworks = settings.useNetworks,
                        useEpisodes = settings.useEpisodes,
                        useTrailers = settings.useTrailers,
                        useMoreLikeThis = settings.useMoreLikeThis,
                        useCollections = settings.useCollections,
                    )
                }
                return Unit
            }
            11 -> {
                val codec = (first as ProfileRepository).json
                val payload = second as String
                // Decoding uses the repository's own Json instance, so it follows that instance's
                // configuration; a malformed payload makes decodeFromString throw, and the
                // exception leaves invoke.
                val decoded = codec.decodeFromString(RemoteRequest.serializer(), payload)
                return decoded
            }
            12 -> {
                val codec = (first as ProfileRepository).json
                val request = second as RemoteRequest
                // Uses the same Json instance as case 11, so encoding here and decoding there
                // round-trip a RemoteRequest.
                val encoded = codec.encodeToString(RemoteRequest.serializer(), request)
                return encoded
            }
            13 -> {
                val scope = input as CoroutineScope
                val call = second as Call
                try {
                    // execute blocks the calling thread until the response headers arrive; use
                    // closes the response even when reading stops early.
                    val response = call.execute()
                    response.use { resp ->
                        if (resp.isSuccessful) {
                            val stream = resp.body?.byteStream()
                            val buffer = ByteArray(16 * 1024)
                            // Reads and discards the body in 16 KiB chunks until the stream ends
                            // or the scope is cancelled; a null body yields -1 and ends the loop
                            // at once.
                            while (scope.isActive && (stream?.read(buffer) ?: -1) != -1) {
                                // Drain
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from the call or the read, cancellation included, is logged
                    // and not rethrown, so this body always returns Unit.
                    Log.w("StreamScreenViewModel", "Preload background HTTP request cancelled or failed: ${e.message}")
                }
                return Unit
            }
            14 -> {
                val options = first as List<String>
                val selected = second as k1_2<String>
                // A selection that no longer appears among the options is reset to "all".
                if (!options.contains(selected.value)) {
                    selected.value = "all"
                }
                return Unit
            }
            15 -> {
                val key = second as String
                val service = first as ProgressSyncService
                // On success the body returns the Boolean from removeAll, true when at least one
                // matching key was removed; if delete or the removal throws, Unit is returned
                // instead.
                return try {
                    service.store.delete(key)
                    // Removes every key equal to key, so duplicates cannot survive, after the
                    // store entry has been deleted.
                    service.memoryCache.keys.removeAll { it == key }
                } catch (ignored: Exception) {
                    Unit
                }
            }
            16 -> {
                // Both casts are unchecked at the use site: a Defaults whose provider is not a
                // ProviderRef, or a non-String second, throws ClassCastException.
                val providerRef = (first as Defaults).provider as ProviderRef
                providerRef.accept(second as String)
                return Unit
            }
            17 -> {
                val editor = input as PreferenceEditor
                // Removes only the preference stored under the channel config's channelIdKey.
                editor.remove((second as ContinueWatchingChannelConfig).channelIdKey)
                return Unit
            }
            18 -> {
                val pair = input as Pair<List<CatalogOrderItem>, Boolean>
                val viewModel = second as CatalogOrderViewModel

                val items = pair.first
                val followAddons = pair.second

                // Only items marked disabled contribute their disableKey; toSet collapses
                // duplicates, so two disabled items sharing a key give one entry.
                val disabledKeys = items
                    .filter { it.isDisabled }
                    .map { it.disableKey }
                    .toSet()

                // Set before the state update, so anything reacting to the new state already sees
                // the matching disabled keys.
                viewModel.disabledKeys = disabledKeys

                viewModel.mutableState.update {
                    // Replaces the whole state rather than copying it, so any other field of the
                    // old state is dropped and loading is always marked finished.
                    CatalogOrderUiState(
                        items = items,
                        isLoading = false,
                        followAddonsOrder = followAddons
                    )
                }
                return Unit
            }
            19 -> {
                // The holder is looked up from the view hierarchy; when its state is null or the
                // route is null, nothing is recorded.
                val existing = PerformanceMetricsState.getHolderForHierarchy(first as View)
                (second as String?)?.let { route ->
                    existing.state
                        ?.putState(
                            "Screen",
                            route,
                        )
                }
                return Unit
            }
            20 -> {
                val options = input as List<String>
                val formData = second as CollectionFormData
                // Stores the fetched catalog options and ends loading in one update, so the form
                // never shows options while still loading.
                formData.state.update { curr ->
                    curr.copy(catalogSelectOptions = options, isLoading = false)
                }
                return Unit
            }
            21 -> {
                val client = first as OkHttpClient
                val request = second as Request
                // Unlike case 13, nothing catches here: an IOException from execute propagates to
                // the caller, and on success the caller owns the Response and must close it.
                val call = client.newCall(request)
                val response = call.execute()
                return response
            }
            else -> {
                val viewModel = second as CatalogViewModel
                val triple = input as Triple<Set<String>, Set<String>, List<MetaPreview>>
                val movieMap = triple.first
                val tvMap = triple.second
                val filteredItems = triple.third

                // 1. Збираємо відфільтровану карту (true - в списку, false - ні)
                val completeStateMap = filteredItems.associate { item ->
                    val entryKey = libraryItemKey(item.id, item.apiType)

                    // An item with apiType "tv" and id "x" maps to true only when "x" is in the
                    // second set; any apiType other than "movie", "series" or "tv" is always
                    // false.
                    val isInList = when (item.apiType) {
                        "movie" -> movieMap.contains(item.id)
                        "series", "tv" -> tvMap.contains(item.id)
                        else -> false
                    }
                    entryKey to isInList
                }

                // 2. Оновлюємо стан
                viewModel.uiState.update { currentState ->
                    if (currentState.watchlistStatusMap == completeStateMap) return@update currentState
                    // Reached only when the map differs; an equal map returns the existing state
                    // object above, so unchanged data yields no new copy.
                    currentState.copy(watchlistStatusMap = completeStateMap)
                }

                // Called after every run of this body, whether or not the map changed.
                viewModel.forceUIProcess()
                return Unit
            }
        }
    }
}
