/*
 * Four independent suspend tasks, none of which keeps state of its own; each gets its
 * collaborators as arguments. Each one hands back its result through those arguments: a returned
 * LibraryState copy, a completed deferred, a search collector, or the watch-party manager's state
 * flows and heartbeat job. Only syncWatchParty depends on call order inside itself: it swaps the
 * media, then sets playback, then stops the heartbeat, calls the server and restarts the
 * heartbeat.
 */
package app.privavia

import android.util.Log
import app.catalog.CatalogKind
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.skipStep
import com.sysalin.tv.domain.model.supportsExtra
import app.mediaserver.InFlightLookupRequest
import app.mediaserver.ServerConnection
import app.mediaserver.ServerIndex
import app.mediaserver.ServerLibrary
import app.mediaserver.ServerMatcher
import app.ui.settings.WatchPartyLambda
import search.SearchResultCollector
import app.search.SearchViewModel
import app.party2.PartyMedia
import app.party2.PartyStateJob
import app.party2.WatchPartyManager
import app.mediaserver.buildServerIndex
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

/**
 * Suspend bodies for removing a static list, indexing a media-server library,
 * collecting catalog search results and pushing the host's media change to a watch party.
 */
internal object IndexingJob {

    /**
     * Precondition: the list must still be present in state, otherwise this throws before any
     * request is sent. The returned copy drops the list and the cached items and details under
     * key, and the input state is not modified.
     */
    suspend fun removeStaticList(
        matcher: ServerMatcherRepository,
        state: LibraryState,
        listId: Long,
        key: String,
        scope: PrivaViaAuthScope,
    ): LibraryState {
        if (state.staticLists.none { it.id == listId }) {
            throw IllegalArgumentException("This static list is no longer available")
        }
        val response = matcher.api.request(
            HttpMethod.DELETE,
            "/lists/$listId",
            emptyMap(),
            "",
            scope,
            emptySet(),
        )
        // A 204 needs no body; any other status must confirm the deletion of this list.
        if (response.statusCode != 204) {
            // A non-204 body must be a JSON object with success true and an id equal to listId.
            // For example, {"success":true,"id":7} passes for listId 7, while an id of 8 or no id
            // at all throws.
            val responseJson = JsonUtil.asObject(JsonUtil.parseElement(response.body))
            val l = JsonUtil.longOrNull(responseJson, "id")
            if ((responseJson["success"] as? JsonPrimitive)?.booleanOrNull != true || l == null || l != listId) {
                throw PrivaViaIncompleteResponseException()
            }
        }
        val filtered = state.staticLists.filter { it.id != listId }
        return state.copy(
            staticLists = filtered,
            itemsByKey = state.itemsByKey - key,
            detailsByKey = state.detailsByKey - key,
        )
    }

    /**
     * Completes inFlight.deferred either with the index built from every fetched page or with the
     * error, so every caller waiting on it is released.
     */
    suspend fun indexLibrary(
        matcher: ServerMatcher,
        connection: ServerConnection,
        library: ServerLibrary,
        inFlight: InFlightLookupRequest,
        startMs: Long,
    ) {
        try {
            val snapshotItems = matcher.fetchAllPages(connection, library)
            // The elapsed time is measured from the caller's startMs, so it covers whatever the
            // caller did before this call as well as the fetch.
            Log.i(
                "ServerMatcher",
                "Indexed ${snapshotItems.size} items in ${connection.name} library " +
                    "${library.name} in ${System.currentTimeMillis() - startMs}ms",
            )
            inFlight.deferred.complete(snapshotItems.buildServerIndex(connection.id))
        } catch (error: Throwable) {
            // The deferred is failed for every error, cancellation included, so waiters never
            // hang. Only cancellation is rethrown; other errors are logged and swallowed.
            inFlight.failed = true
            inFlight.deferred.completeExceptionally(error)
            if (error is CancellationException) {
                throw error
            }
            Log.w(
                "ServerMatcher",
                "Indexing ${connection.name} library ${library.name} failed",
                error,
            )
        }
    }

    /**
     * Loads the first page (offset 0) of the descriptor's catalog, with the query as the search
     * extra. Each emission goes to a SearchResultCollector built with the same query and startMs,
     * and the call suspends until the flow ends.
     */
    suspend fun collectSearch(
        viewModel: SearchViewModel,
        startMs: Long,
        query: String,
        addon: Addon,
        descriptor: CatalogDescriptor,
    ) {
        // Whether the catalog accepts a skip extra is passed to loadCatalog together with the step
        // from skipStep.
        val supportsSearch = descriptor.supportsExtra("skip")
        val searchCall = descriptor.skipStep()
        viewModel.catalogRepository.loadCatalog(
            addon.baseUrl,
            addon.id,
            addon.displayName,
            descriptor.id,
            descriptor.name,
            descriptor.apiType,
            0,
            searchCall,
            mapOf("search" to query),
            supportsSearch,
            CatalogKind.SEARCH,
        ).collect(SearchResultCollector(viewModel, startMs, query, addon, descriptor))
    }

    suspend fun syncWatchParty(
        party: WatchPartyManager,
        media: PartyMedia,
        startMs: Long,
    ) {
        val partyState = party.mutablePartyState
        val _playback = party.mutablePlayback
        val activeParty = partyState.value.party
        // Does nothing unless a party is active, the caller is its host, and the new media differs
        // from the current one.
        if (activeParty == null) {
            return
        }
        val currentMedia = activeParty.media
        if (media == currentMedia || !activeParty.isHost) {
            return
        }
        // If the media keys are equal, the current playback is kept. If they differ, a freshly
        // built playback state from startMs replaces it before the server call.
        val isSameMedia = media.buildMediaKey() == currentMedia.buildMediaKey()
        // This is a compare-and-set loop that re-reads the flow on each pass, so a concurrent
        // change is not overwritten. If the party has gone meanwhile, the state is written back
        // unchanged.
        while (true) {
            val currentState = partyState.value
            val updatedParty = currentState.party?.copy(media = media)
            val updatedState = if (updatedParty != null) {
                currentState.copy(party = updatedParty)
            } else {
                currentState
            }
            if (partyState.compareAndSet(currentState, updatedState)) {
                break
            }
        }
        val basePlayback = if (isSameMedia) {
            _playback.value
        } else {
            val state = party.buildPlaybackState(
                activeParty,
                false,
                startMs,
                1f,
                false,
                media.buildMediaKey(),
                activeParty.memberId
            )
            _playback.value = state
            state
        }
        // The heartbeat is cancelled before the server call. Afterwards, a new heartbeat is
        // launched only if the old one is still cancelled and a party is still active.
        party.heartbeatJob?.cancel()
        val snapshot = party.runWatchPartyCall {
            WatchPartyLambda(party, activeParty, media, basePlayback)() as app.party2.PartySnapshot
        }
        // runWatchPartyCall may yield null, and then no server message is applied.
        if (snapshot != null) {
            party.handleServerMessage(snapshot)
        }
        // ... and it beats again after it while the party runs, so that a reply taken out of turn is set right by the next.
        if (party.heartbeatJob?.isCancelled == true && partyState.value.party != null) party.heartbeatJob = party.managerScope.launch { PartyStateJob(2, party).run() }
    }
}
