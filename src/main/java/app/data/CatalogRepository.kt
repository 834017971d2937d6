package app.data

import com.sysalin.tv.data.local.PlaybackPreference
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/** Trakt watch progress: the paused movies and episodes of the signed-in user. */
class CatalogRepository(private val auth: LockableState, private val authStore: PlaybackPreference) {
    private val _playback = MutableStateFlow<List<JsonObject>>(emptyList())
    val playback: StateFlow<List<JsonObject>> = _playback

    /** The user's watched episodes (Trakt's history) as progress, each watched to its end. */
    private val _history = MutableStateFlow<List<WatchProgress>>(emptyList())
    val history: StateFlow<List<WatchProgress>> = _history

    /** Titles left out of the progress, and a title's other ids (an ambiguous IMDb id's TMDB id), by id (StatusFlowCollector kind 5). */
    val excludedIds: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    val contentIdAliases: MutableMap<String, List<String>> = java.util.concurrent.ConcurrentHashMap()

    fun isExcluded(contentId: String): Boolean = contentId in excludedIds

    /** The anime-list ("mal:") catalogs already merged, by "mal:{catalogId}:{pageSize}:{type}:{offset}:{limit}" (CatalogLoadContinuation). */
    val cache: MutableMap<String, List<com.sysalin.tv.domain.model.MetaPreview>> = java.util.concurrent.ConcurrentHashMap()

    /**
     * The anime-list catalogs that this repository holds (nothing fills them yet: no file names the service): each
     * catalog's titles by id, and what discovery tells of a catalog (its type and its related catalog).
     */
    val animeCatalogs: MutableMap<String, List<com.sysalin.tv.domain.model.MetaPreview>> = java.util.concurrent.ConcurrentHashMap()
    val animeEnvelopes: MutableMap<String, CatalogEnvelope> = java.util.concurrent.ConcurrentHashMap()

    class CatalogEnvelope(val type: String?, val catalogId: String?)

    /** A catalog's first page. */
    fun fetchPage(catalogId: String, pageSize: Int) = animeCatalogs[catalogId].orEmpty().take(pageSize)

    fun discoverEnvelope(catalogId: String): CatalogEnvelope? = animeEnvelopes[catalogId]

    /** Where the type's own page starts (offset, else 0) and how many titles the related catalog holds. */
    fun fetchTotals(type: String, catalogId: String?, offset: Int?): Pair<Int, Int>? =
        catalogId?.let { animeCatalogs[it] }?.let { (offset ?: 0) to it.size }

    /** The titles of the type across the held catalogs, from offset, count of them. */
    fun fetchCustomPage(type: String, offset: Int, count: Int) =
        animeCatalogs.values.flatten().filter { (it.rawType ?: it.type.name.lowercase()) == type }.drop(offset).take(count)

    /** An anime-list catalog's pages as one list, in the order given, each title once. */
    fun mergePages(vararg pages: List<com.sysalin.tv.domain.model.MetaPreview>): List<com.sysalin.tv.domain.model.MetaPreview> =
        pages.flatMap { it }.distinctBy { it.id }

    /** An episode's content id without its ":season:episode" tail ("tt1:2:3" is "tt1"); other ids as they are. */
    fun baseContentId(contentId: String): String {
        val parts = contentId.split(':')
        return if (parts.size >= 3 && parts.takeLast(2).all { it.toIntOrNull() != null }) parts.dropLast(2).joinToString(":") else contentId
    }

    /** Reloads the playback progress; false when signed out. */
    suspend fun refresh(): Boolean {
        val token = authStore.accessToken.first() ?: return false
        // The fetch runs through the first commit's SlotContent kind 10.
        _playback.value = (app.coroutines.SlotContent(auth, "", null, null, null, 10).invoke("Bearer $token") as kotlinx.serialization.json.JsonArray).map { it.jsonObject }
        // The watched episodes through the first commit's loadWatchProgress (DetailsViewModel's); a failed read keeps none.
        _history.value = runCatching { DetailsViewModel(auth.api).loadWatchProgress("Bearer $token") }.getOrDefault(emptyList())
        return true
    }

    private val retained = HashMap<Int, LinkedHashMap<String, WatchProgress>>()

    /**
     * Pushes one entry's progress to Trakt as a paused scrobble, which Trakt keeps as its playback progress; signed out, or
     * for a title without an IMDb id, there is nothing to push. A failed push is retained under [key] for the profile's retry.
     */
    suspend fun pushProgress(key: String, progress: WatchProgress, profileId: Int): Result<Unit> = runCatching {
        val token = authStore.accessToken.first() ?: return Result.success(Unit)
        val session = tracking.ScrobbleSession.of(progress) ?: return Result.success(Unit)
        auth.api.scrobble("Bearer $token", "pause", session.body(progress.progress * 100f))
        Unit
    }.onFailure { synchronized(retained) { retained.getOrPut(profileId) { LinkedHashMap() }[key] = progress } }

    /** Pushes the profile's retained entries again; one refused again stays retained. */
    suspend fun reload(profileId: Int) {
        val entries = synchronized(retained) { retained.remove(profileId) } ?: return
        entries.forEach { (key, progress) -> pushProgress(key, progress, profileId) }
    }
}

/**
 * Trakt as the followed provider of the watch progress sync (data.sync.AddonConfig; WatchProgressRepository makes it
 * while Trakt is signed in): its items are the account's paused titles and watched episodes merged over the device's
 * progress [local], the later of two entries of one key winning.
 */
class TraktProgressConfig(
    private val trakt: CatalogRepository,
    private val local: kotlinx.coroutines.flow.Flow<Map<String, WatchProgress>>,
) : data.sync.AddonConfig {
    override val type get() = data.sync.AddonDescriptor.TRAKT

    override fun id() = "trakt"

    override fun itemsFlow(): kotlinx.coroutines.flow.Flow<Any?> = kotlinx.coroutines.flow.combine(local, trakt.playback, trakt.history) { device, paused, watched ->
        device.toMutableMap().also { com.sysalin.tv.data.local.ContextSource.mergeProgress(watched + paused.mapNotNull(::toProgress), it) }
    }

    /** The account's entry of a progress key (WatchProgressRepository.fetchRemoteProgress). */
    fun progressOf(key: String): WatchProgress? = trakt.playback.value.mapNotNull(::toProgress).firstOrNull { it.progressKey == key }

    /** A paused movie or episode (as /sync/playback gives it) as progress; one without an id is left out. */
    private fun toProgress(item: JsonObject): WatchProgress? {
        fun JsonObject.text(key: String) = (get(key) as? kotlinx.serialization.json.JsonPrimitive)?.takeIf { it.isString }?.content
        val episode = item["episode"] as? JsonObject
        val title = (item[if (episode != null) "show" else "movie"] as? JsonObject) ?: return null
        val ids = title["ids"] as? JsonObject
        val id = ids?.text("imdb") ?: ids?.get("trakt")?.let { "trakt:" + (it as kotlinx.serialization.json.JsonPrimitive).content } ?: return null
        val season = (episode?.get("season") as? kotlinx.serialization.json.JsonPrimitive)?.content?.toIntOrNull()
        val number = (episode?.get("number") as? kotlinx.serialization.json.JsonPrimitive)?.content?.toIntOrNull()
        val percent = (item["progress"] as? kotlinx.serialization.json.JsonPrimitive)?.content?.toFloatOrNull() ?: return null
        return WatchProgress(id, if (episode != null) "series" else "movie", title.text("title") ?: id, null, null, null,
            if (episode != null) "$id:$season:$number" else id, season, number, episode?.text("title"), (percent * 10).toLong(), 1000L,
            item.text("paused_at")?.let { java.time.Instant.parse(it).toEpochMilli() } ?: 0L, percent, source = "trakt")
    }
}
