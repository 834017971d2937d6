/*
 * Matches a requested movie or episode, described by external ids, against items on connected
 * media servers. Per-library indexes are built in the background from every page of a library's
 * items, kept in a shared cache keyed by connection and library, and reused while fresh.
 * findMatches first completes the request's ids, looking up IMDb from TMDB and TMDB from IMDb,
 * then awaits each index of the requested kind and collects item ids. For episodes it asks the
 * server for the episode inside each matched series and checks its premiere date against the
 * cached release date.
 */
package app.mediaserver

import android.util.Log
import app.coroutines.AppScopes
import app.data.MetaRepository
import app.flow.FlowHelper
import app.helpers.ErrorClassifier
import app.privavia.Capabilities
import data.sync.ExternalIds
import data.sync.ExternalIdsResolver
import java.util.Locale
import kotlin.math.absoluteValue
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import mediabrowser.AuthorizedApiBase
import mediabrowser.Item2
import mediabrowser.ItemsResult
import tmdb.TmdbIdResolver

private const val TAG = "ServerMatcher"
private const val PAGE_SIZE = 500
/**
 * Ten minutes; an index older than this is rebuilt on the next request.
 */
private const val INDEX_REFRESH_MILLIS = 600000L
private const val INDEX_BUILD_TIMEOUT_MILLIS = 12000L
private const val LOOKUP_TIMEOUT_MILLIS = 5000L

class ServerMatcher(
    internal val repository: LibraryRepository,
    private val tmdbService: TmdbIdResolver,
    private val metaRepository: FlowHelper,
) {
    /**
     * SupervisorJob keeps one failing index build from cancelling the others launched here.
     */
    private val scope = AppScopes.createScope(SupervisorJob())
    /**
     * Guards both caches below, which are read and written from coroutines and callers.
     */
    private val lock = Any()
    /**
     * One entry per "connectionId:libraryId" key, holding the build whose deferred result callers
     * await.
     */
    private val indexCache = LinkedHashMap<String, InFlightLookupRequest>()
    /**
     * Maps a TMDB id to an IMDb id starting with "tt"; only successful lookups are stored.
     */
    private val imdbIdCache = LinkedHashMap<Long, String>()

    fun hasExternalIdLookup(connection: ServerConnection, kind: LibraryKind): Boolean {
        // A connection with no library of this kind can never match, whatever its addon supports.
        if (connection.librariesOfKind(kind).isEmpty()) return false
        val addon = repository.findAddon(connection) ?: return false
        return Capabilities.supports(addon, AddonCapability.EXTERNAL_ID_LOOKUP)
    }

    fun warmUp() {
        // Starts builds without force, so indexes that are still fresh are reused rather than
        // rebuilt.
        scope.launch {
            repository.connections().forEach { connection ->
                connection.libraries.forEach { getOrStartIndex(connection, it, force = false) }
            }
        }
    }

    suspend fun findMatches(
        connection: ServerConnection,
        request: MatchRequest,
        force: Boolean,
    ): List<ServerItemRef> {
        val ids = resolveImdbId(request)
        val matchingItemIds = connection.librariesOfKind(request.kind)
            .flatMap { library ->
                val index = awaitIndex(connection, library, force)
                // Each lowercased request id is a key into the index; the item ids for all keys
                // are merged without duplicates.
                ErrorClassifier.run { ids.lowercaseIds() }
                    .flatMap { index.itemIdsByKey[it] ?: emptySet() }
                    .distinct()
                    .filter { itemId ->
                        val itemIds = index.entriesByItemId[itemId] ?: return@filter true
                        // Skip items that carry a different id of the same type as the request.
                        val itemIdsByType =
                            ErrorClassifier.run { itemIds.idStrings() }.associateBy {
                                // Ids without a colon default to type "imdb", so "tt0111161"
                                // groups as imdb and "tmdb:550" as tmdb.
                                it.lowercase(Locale.ROOT).substringBefore(':', "imdb")
                            }
                        // An item is kept unless it has an id of the same type with another value,
                        // e.g. request "tmdb:550" rejects an item holding "tmdb:551"; items with
                        // no stored entry are kept.
                        ErrorClassifier.run { ids.idStrings() }.none { id ->
                            val other = itemIdsByType[id.lowercase(Locale.ROOT).substringBefore(':', "imdb")]
                            other != null && !other.equals(id, ignoreCase = true)
                        }
                    }
            }
            .distinct()
        if (request.kind == LibraryKind.MOVIE) {
            return matchingItemIds.map { ServerItemRef(connection.id, it) }
        }
        // Episode requests need both numbers; without them nothing can match.
        val season = request.season ?: return emptyList()
        val episode = request.episode ?: return emptyList()
        // Release date of the requested episode from cached metadata, or null when the meta or
        // video is not cached.
        val released =
            (metaRepository as MetaRepository).getCachedMeta(request.kind.metaType, request.parentId)
                ?.videos
                ?.firstOrNull { it.season == season && it.episode == episode }
                ?.released
        val matches = ArrayList<ServerItemRef>()
        matchingItemIds.forEach { itemId ->
            val item =
                repository.withConnection(connection.id) { client, session ->
                    (client as AuthorizedApiBase).findEpisode(session, itemId, season, episode)
                }
            // Null means the server found no such episode under that series item, so it is
            // skipped.
            if (item != null) {
                // Reject episodes whose premiere date is too far from the expected release date.
                val datesMatch =
                    released
                        ?.let { ErrorClassifier.parseEpochDay(it) }
                        ?.let { expected ->
                            item.premiereDate
                                ?.let { ErrorClassifier.parseEpochDay(it) }
                                ?.minus(expected)
                                ?.absoluteValue
                        }
                        ?.let { it <= 2 }
                        ?: true
                // Dates are compared as epoch days: expected 19000 and premiere 19003 differ by 3
                // and are rejected, 19002 is accepted; a missing or unparsable date on either side
                // accepts the item.
                if (datesMatch) {
                    matches.add(ServerItemRef(connection.id, item.itemId))
                }
            }
        }
        return matches
    }

    fun getOrStartIndex(
        connection: ServerConnection,
        library: ServerLibrary,
        force: Boolean,
    ): InFlightLookupRequest {
        // Each library of each connection has its own cache slot.
        val key = "${connection.id}:${library.id}"
        // A change of cache version makes every existing entry unusable and gets it evicted below.
        val requestId = repository.settings.value.cacheVersion
        val issuedAt = System.currentTimeMillis()
        val state =
            synchronized(lock) {
                val current = indexCache[key]
                val reusable =
                    current != null &&
                        !force &&
                        !current.cancelled &&
                        current.requestId == requestId &&
                        issuedAt - current.issuedAtMillis < INDEX_REFRESH_MILLIS
                if (reusable && current != null) {
                    // Returns from getOrStartIndex itself, so no new build is launched.
                    return current
                }
                // Evicts all entries from other cache versions or marked cancelled, not only the
                // one being replaced.
                indexCache.values.removeAll {
                    it.requestId != requestId || it.cancelled
                }
                // Registered before the build starts so concurrent callers share this state
                // instead of starting another build.
                InFlightLookupRequest(requestId = requestId, issuedAtMillis = issuedAt).also {
                    indexCache[key] = it
                }
            }
        scope.launch {
            try {
                val index = fetchAllPages(connection, library)
                state.deferred.complete(index.buildServerIndex(connection.id))
            } catch (error: Exception) {
                // Rethrown so cancellation of the scope is not recorded as a failed build.
                if (error is CancellationException) {
                    throw error
                }
                synchronized(lock) {
                    // Removes the entry only if it is still this build; a newer build for the key
                    // may already have replaced it.
                    if (indexCache[key] === state) {
                        indexCache.remove(key)
                    }
                }
                // Waiters receive the error; the removal above lets the next call start a fresh
                // build.
                state.deferred.completeExceptionally(error)
            }
        }
        return state
    }

    suspend fun awaitIndex(
        connection: ServerConnection,
        library: ServerLibrary,
        force: Boolean,
    ): ServerIndex {
        val state = getOrStartIndex(connection, library, force)
        // The timeout cancels only this wait; the build itself keeps running in the class scope
        // and can complete for later callers.
        return withTimeoutOrNull(INDEX_BUILD_TIMEOUT_MILLIS) { state.deferred.await() }
            ?: run {
                Log.w(
                    TAG,
                    "${connection.providerId} library ${library.name} was not indexed within ${INDEX_BUILD_TIMEOUT_MILLIS}ms",
                )
                throw ServerException(ServerFailure.INCOMPLETE, null)
            }
    }

    fun parseVideoId(
        season: Int?,
        episode: Int?,
        type: String,
        videoId: String,
    ): MatchRequest? {
        // Ids with this prefix are never matched.
        if (videoId.startsWith("srv1:")) return null
        val kind = LibraryKind.fromType(type) ?: return null

        val parts = videoId.split(':')
        // A "tt" id is one segment, such as "tt123:1:2", while other ids take two, such as
        // "tmdb:550:1:2", giving parent "tt123" or "tmdb:550".
        val identifierSegments = if (videoId.startsWith("tt")) 1 else 2
        val parentId = parts.take(identifierSegments).joinToString(":")
        val imdbId =
            (metaRepository as MetaRepository).getCachedMeta(type, parentId)
                ?.imdbId
                ?.takeIf { it.startsWith("tt") }
        // Ids parsed from the parent are merged with an IMDb id from cached metadata when one is
        // present.
        val metadataIds =
            ExternalIdsResolver
                .parse(parentId)
                .merge(ExternalIds(imdb = imdbId))

        // Without any known id there is nothing to look up in an index.
        if (ErrorClassifier.run { metadataIds.idStrings() }.isEmpty()) {
            return null
        }
        if (kind == LibraryKind.MOVIE) {
            return MatchRequest(kind, parentId, metadataIds, null, null)
        }

        // The remaining segments count as season and episode only if there are exactly two of
        // them; "tt123:1:2" yields 1 and 2.
        val parsedEpisode = parts
            .drop(identifierSegments)
            .map(String::toIntOrNull)
            .takeIf { it.size == 2 }
        // Explicit arguments take precedence over numbers parsed from the id.
        val episodeSeason = season ?: parsedEpisode?.get(0)
        val episodeNumber = episode ?: parsedEpisode?.get(1)
        if (episodeSeason == null || episodeNumber == null) {
            return null
        }
        return MatchRequest(
            kind = kind,
            parentId = parentId,
            ids = metadataIds,
            season = episodeSeason,
            episode = episodeNumber,
        )
    }

    suspend fun resolveImdbId(request: MatchRequest): ExternalIds {
        val ids = resolveTmdbToImdb(request)
        val imdbId = ids.imdb
        // Runs after the IMDb step, so a TMDB-only request already has its IMDb id here; the
        // reverse lookup runs only when TMDB is still absent.
        if (ids.tmdb != null || imdbId == null) {
            return ids
        }
        val tmdbId =
            withTimeoutOrNull(LOOKUP_TIMEOUT_MILLIS) {
                tmdbService.resolve(request.parentId, imdbId, request.kind.metaType)
            }
        // A lookup that times out or returns a non-numeric value leaves the ids unchanged.
        return tmdbId?.toLongOrNull()?.let { ids.copy(tmdb = it) } ?: ids
    }

    suspend fun resolveTmdbToImdb(request: MatchRequest): ExternalIds {
        val ids = request.ids
        val tmdbId = ids.tmdb
        // Nothing to do when IMDb is already known or there is no TMDB id to resolve it from.
        if (ids.imdb != null || tmdbId == null) {
            return ids
        }
        synchronized(lock) { imdbIdCache[tmdbId] }?.let {
            return ids.copy(imdb = it)
        }
        val imdbId =
            withTimeoutOrNull(LOOKUP_TIMEOUT_MILLIS) {
                tmdbService.findImdbId(tmdbId, request.kind.metaType)
            }?.takeIf {
                it.startsWith("tt")
            }
        if (imdbId == null) {
            return ids
        }
        synchronized(lock) {
            imdbIdCache[tmdbId] = imdbId
        }
        return ids.copy(imdb = imdbId)
    }

    internal suspend fun fetchAllPages(
        connection: ServerConnection,
        library: ServerLibrary,
    ): List<Item2> {
        val items = ArrayList<Item2>()
        // The first page is fetched before the loop; the accumulated list is passed on each call.
        var page =
            repository.withConnection(connection.id) { client, session ->
                app.ui.syncServerLibrary(client, session, library, items) as ItemsResult
            }
        while (true) {
            items += page.items
            val total = page.totalRecordCount
            // Stops on a short page or once the server's reported total is reached; with no total,
            // only a page under 500 items ends the loop.
            if (page.items.size < PAGE_SIZE || total != null && items.size >= total) {
                return items
            }
            page =
                repository.withConnection(connection.id) { client, session ->
                    app.ui.syncServerLibrary(client, session, library, items) as ItemsResult
                }
        }
    }
}
