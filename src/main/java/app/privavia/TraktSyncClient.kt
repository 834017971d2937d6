/*
 * Pulls sync state from a remote API through ApiClient, always under the given auth scope, and
 * turns each response into typed records. It throws PrivaViaIncompleteResponseException whenever a
 * required field is missing or out of range. Last activities and playback entries are each read
 * from a single response. Watched and dropped lists go through fetchPaged, which walks cursor or
 * offset pages and merges their items. A page flagged as needing a full sync cuts paging short and
 * returns no items.
 */
package app.privavia

import be.f_2
import com.elvarex.cloudstream3.extractors.helper.HelperDispatcher

internal class TraktSyncClient(
    private val api: ApiClient,
    private val scope: PrivaViaAuthScope,
) : PullCoordinator {
    /**
     * The response is accepted only if it has server_time and at least one of the three listed
     * keys; the result then maps every key ending in _at to its timestamp.
     */
    override suspend fun fetchLastActivities(): LastActivities {
        val root = JsonUtil.asObject(JsonUtil.parseElement(api.get("/sync/last_activities", scope = scope).body))
        val serverTime = JsonUtil.timestampOrNull(root, "server_time") ?: throw PrivaViaIncompleteResponseException()
        for (key in listOf("watched_at", "episode_watched_at", "journal_at")) {
            if (root.containsKey(key)) return LastActivities(root.keys.filter { it.endsWith("_at") }.associateWith { JsonUtil.timestampOrNull(root, it) }, serverTime)
        }
        throw PrivaViaIncompleteResponseException()
    }
    override suspend fun fetchWatched() = fetchPaged("/sync/watched", mapOf("append_to_response" to "poster"), WatchedPageDecoder).items
    override suspend fun fetchPlayback(): List<PlaybackItem> {
        val root = JsonUtil.parseElement(api.get("/sync/playback", scope = scope).body)
        val entries = root as? f_2 ?: throw PrivaViaIncompleteResponseException()
        return entries.map { raw ->
            val item = JsonUtil.asObject(raw)
            val type = when (JsonUtil.stringOrNull(item, "type")) { "movie" -> PrivaViaItemType.MOVIE; "episode" -> PrivaViaItemType.EPISODE; else -> throw PrivaViaIncompleteResponseException() }
            val episode = JsonUtil.objectOrNull("episode", item)
            val media = JsonUtil.parseMedia(JsonUtil.objectOrNull(if (type == PrivaViaItemType.MOVIE) "movie" else "show", item) ?: episode?.let { JsonUtil.objectOrNull("show", it) } ?: throw PrivaViaIncompleteResponseException())
            // Progress arrives as a string and must parse to a finite value from 0 to 100
            // inclusive; for example "42.5" passes, while "120" or "NaN" fails the whole fetch.
            val progress = JsonUtil.stringOrNull(item, "progress")?.toFloatOrNull()?.takeIf(Float::isFinite)?.takeIf { it in 0f..100f } ?: throw PrivaViaIncompleteResponseException()
            val pausedAt = JsonUtil.timestampOrNull(item, "paused_at", "updated_at") ?: throw PrivaViaIncompleteResponseException()
            val season = episode?.let { JsonUtil.intOrNull(it, "season") }; val number = episode?.let { JsonUtil.intOrNull(it, "number", "episode") }
            // Episodes need a season of 0 or more, so season 0 is allowed, and an episode number
            // of at least 1; movies skip this check.
            if (type == PrivaViaItemType.EPISODE && (season == null || season < 0 || number == null || number < 1)) throw PrivaViaIncompleteResponseException()
            // The entry id must be positive, the episode's tmdb and tvdb ids come from its nested
            // ids object, and a runtime of zero or less becomes null.
            PlaybackItem(JsonUtil.longOrNull(item, "id")?.takeIf { it > 0 } ?: throw PrivaViaIncompleteResponseException(), type, media, progress, pausedAt, season, number, episode?.let { JsonUtil.stringOrNull(it, "title", "name") }, episode?.let { JsonUtil.objectOrNull("ids", it) }?.let { JsonUtil.longOrNull(it, "tmdb", "tmdbid") }, episode?.let { JsonUtil.objectOrNull("ids", it) }?.let { JsonUtil.longOrNull(it, "tvdb", "tvdbid") }, JsonUtil.intOrNull(item, "runtime")?.takeIf { it > 0 })
        }
    }
    /**
     * Show-level dropped records come before season-level ones, and each list is paged on its own.
     */
    override suspend fun fetchDropped() = fetchPaged("/sync/dropped", emptyMap(), HelperDispatcher(24)::decode).items + fetchPaged("/sync/seasons/dropped", emptyMap(), HelperDispatcher(25)::decode).items

    // Follows cursor or offset pages; a query seen before means the server is looping.
    suspend fun <T> fetchPaged(path: String, initialQuery: Map<String, String>, decode: (String) -> PrivaViaPage<T>): PrivaViaPage<T> {
        // Every request asks for up to 1000 items, and seen records each query already sent so
        // that a repeated one is caught.
        val items = ArrayList<T>(); val seen = LinkedHashSet<Map<String, String>>(); var query = initialQuery + ("limit" to "1000"); var serverTime: String? = null
        repeat(1000) {
            if (!seen.add(query)) throw PrivaViaIncompleteResponseException()
            // Only /sync/journal passes 409 as an accepted status code.
            val response = api.request(HttpMethod.GET, path, query, "", scope = scope, acceptedCodes = if (path == "/sync/journal") setOf(409) else emptySet())
            val page = decode(response.body)
            // A full-sync signal takes priority even over a 409 status and discards all items
            // gathered so far.
            if (page.requiresFullSync) { return page.copy(items = emptyList()) }
            if (response.statusCode == 409) throw PrivaViaRequestException(response.statusCode, response.errorMessage())
            // Only the first non-null server time across the pages is kept.
            items += page.items; serverTime = serverTime ?: page.serverTime
            query = when {
                // A cursor carries the position, so it replaces any offset and drops since; for
                // example {since=x} becomes {limit=1000, cursor=c}.
                page.nextCursor != null -> (initialQuery - "since") + mapOf("limit" to "1000", "cursor" to page.nextCursor)
                page.nextOffset != null && path != "/sync/journal" -> initialQuery + mapOf("limit" to "1000", "offset" to page.nextOffset.toString())
                // With neither a cursor nor an offset, paging ends; an offset on the journal path
                // falls through to the else branch and fails.
                page.nextOffset == null -> return PrivaViaPage(items = items, serverTime = serverTime)
                else -> throw PrivaViaIncompleteResponseException()
            }
        }
        // Reaching 1000 pages without an end is treated as an incomplete response.
        throw PrivaViaIncompleteResponseException()
    }
}

/** A dropped list's page, as HelperDispatcher's kinds 24 (shows) and 25 (seasons) decode it. */
@Suppress("UNCHECKED_CAST")
private fun HelperDispatcher.decode(text: String) = invoke(text) as PrivaViaPage<PrivaViaDroppedRecord>
