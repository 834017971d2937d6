package app.data

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.data.local.SettingsStoreFactory
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import com.sysalin.tv.data.local.PlaybackPreference
import trakt.TraktApi
import trakt.TraktLibraryRepository
import session.LibrarySession
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import profile.ProfileManager
import app.ui.fetchUserListItems
import simkl.SimklListItem
import simkl.SimklSource
import simkl.SimklSyncSnapshot
import com.sysalin.tv.domain.model.LibraryListPrivacy

/**
 * The library kept on the device, per profile ("library"), newest first; and Trakt's library side (data.sync.LibraryProvider,
 * which TrackingProviderRegistry hands out for Trakt): its lists made, edited, deleted and reordered.
 */
class LibraryRepositoryImpl(
    private val factory: SettingsStoreFactory,
    private val profileManager: ProfileManager,
    private val trakt: TraktApi,
    traktAuth: PlaybackPreference,
    private val lists: trakt.TraktListsRepository,
    private val preferences: com.sysalin.tv.data.local.LibraryPreferencesDataStore,
    private val simkl: app.core.ProfileRepository,
    private val privaVia: app.privavia.PrivaViaProfileSync,
) : LibraryRepository, data.sync.LibraryProvider {
    private val traktToken: Flow<String?> = traktAuth.accessToken.distinctUntilChanged()
    private val entriesKey = stringPreferencesKey("library_entries")
    private val json = Json { ignoreUnknownKeys = true }
    private val entries = ListSerializer(LibraryEntry.serializer())

    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeAllItems(): Flow<List<LibraryEntry>> = profileManager.activeProfileId.flatMapLatest { profileId ->
        factory.dataStore(profileId, STORE_NAME).data.map { decode(it[entriesKey]) }
    }

    // The source picked for the profile (Trakt's while none is) while its list service is signed in, else the device's
    // library: the first commit's app.home.StatusFlowCollector kind 3. Trakt's is its watchlist and the user's lists, Simkl's
    // its synced library, PrivaVia's the account's lists while PrivaVia has its key.
    @OptIn(ExperimentalCoroutinesApi::class)
    override val sourceMode: Flow<LibrarySourceMode> = kotlinx.coroutines.flow.combine(
        profileManager.activeProfileId.flatMapLatest { preferences.sourceMode(it) }, traktToken, simkl.auth.authStateFlow, privaVia.connected,
    ) { picked, token, simklAuth, privaViaConnected ->
        app.home.StatusFlowCollector(3, picked ?: LibrarySourceMode.TRAKT, mapOf("trakt" to (token != null), "simkl" to simklAuth.isAuthenticated,
            "privavia" to privaViaConnected)).run() as LibrarySourceMode
    }
        .distinctUntilChanged()

    override fun entriesFor(mode: LibrarySourceMode): Flow<List<LibraryEntry>> = when (mode) {
        LibrarySourceMode.LOCAL -> observeAllItems()
        LibrarySourceMode.TRAKT -> kotlinx.coroutines.flow.combine(traktToken, listsVersion) { token, _ -> token }.mapLatest { token -> token?.let { traktEntries("Bearer $it") } ?: emptyList() }
        // Each title of the synced Simkl library through the first commit's DispatchLambda kind 28, under its status list's key.
        LibrarySourceMode.SIMKL -> simkl.state.map { library ->
            library.collections.mapNotNull { title ->
                val status = title.playback?.let { app.core.PlaybackRepository.serializer().descriptor.getElementName(it.ordinal) }
                title.mediaType?.let { type -> app.coroutines.DispatchLambda(SimklSource(status.orEmpty()), SimklSyncSnapshot(null), 28)(
                    SimklListItem(title.ids(), type, title.subtitle, title.watchedAt, null)) as LibraryEntry? }
            }
        }
        // The titles of the PrivaVia account's lists, each once, with its rank in each list that holds it.
        LibrarySourceMode.PRIVAVIA -> kotlinx.coroutines.flow.flow { emit(privaVia.lists()) }.map { library ->
            val byId = LinkedHashMap<String, LibraryEntry>()
            for ((listKey, items) in library.itemsByKey) items.forEachIndexed { index, item ->
                val ids = item.media.ids
                val id = ids.imdb ?: ids.key()
                val entry = byId[id] ?: LibraryEntry(id, if (item.type == app.privavia.PrivaViaItemType.MOVIE) "movie" else "series", item.media.title ?: id,
                    item.media.poster, background = item.media.backdrop, description = item.description, releaseInfo = item.media.year?.toString(),
                    genres = item.genres, imdbId = ids.imdb, tmdbId = ids.tmdb?.toInt(), source = "privavia", addedAt = item.listedAt)
                byId[id] = entry.copy(listRanks = entry.listRanks + (listKey to (item.rank ?: (index + 1))), sourceKeys = entry.sourceKeys + listKey)
            }
            byId.values.toList()
        }
        else -> flowOf(emptyList())
    }

    private val listsVersion = kotlinx.coroutines.flow.MutableStateFlow(0)

    // Trakt's lists as last read; an edit, a move or a deletion shows in them at once (the first commit's snapshot edits
    // ClosureDispatcher 14 and app.player.ActionLambda 18/17), then the lists are read again (a read begun before the change
    // would else leave the old lists shown).
    private val traktLists = DetailsViewModel(trakt)
    private val listsSnapshot = kotlinx.coroutines.flow.MutableStateFlow(CatalogSnapshot())

    // Simkl's status lists have no tabs: under its source the library shows no Trakt list (the first commit's LibraryViewModel
    // takes these as the library's tabs whatever the source).
    override val listTabs: Flow<List<LibraryListTab>> = kotlinx.coroutines.flow.combine(traktToken, listsVersion, sourceMode) { token, _, mode ->
        token.takeIf { mode != LibrarySourceMode.SIMKL } }.map { token -> listsSnapshot.value = traktLists.buildSnapshot(token?.let { traktTabs("Bearer $it") } ?: emptyList(), emptyMap()) }
        .flatMapLatest { listsSnapshot.map { it.listTabs } }

    // The session's list actions run through the list provider: Trakt's is this repository.
    override suspend fun saveList(session: LibrarySession, editor: app.library.ui.LibraryListEditorState) {
        val listId = editor.listId?.removePrefix("list:")?.takeIf { editor.mode == app.library.ui.DialogMode.EDIT }
        if (listId == null) createList(editor.name, editor.description, editor.privacy)
        else updateList(listId, editor.name, editor.description, editor.privacy)
    }

    override suspend fun reorderLists(session: LibrarySession, tabs: List<LibraryListTab>) {
        reorderLists(tabs.mapNotNull { it.traktListId })
    }

    override suspend fun deleteList(session: LibrarySession, key: String) {
        deleteList(key.removePrefix("list:"))
    }

    /** Trakt saves a list's name, description and privacy. */
    override fun getCapabilities() = data.sync.AddonCapabilities(canEditLists = true)

    override suspend fun createList(name: String, description: String, privacy: LibraryListPrivacy) = updateList(null, name, description, privacy)

    override suspend fun updateList(listId: String?, name: String, description: String, privacy: LibraryListPrivacy) {
        val token = traktToken.first() ?: error("Not signed in to Trakt")
        val list = kotlinx.serialization.json.buildJsonObject {
            put("name", kotlinx.serialization.json.JsonPrimitive(name))
            put("description", kotlinx.serialization.json.JsonPrimitive(description))
            put("privacy", kotlinx.serialization.json.JsonPrimitive(privacy.apiValue))
        }
        trakt.saveList("Bearer $token", listId, list).use { check(it.isSuccessful) { "HTTP ${it.code}" } }
        if (listId != null) listsSnapshot.update { app.ui.ClosureDispatcher(traktLists, listId, name, description, privacy, 14)(it) as CatalogSnapshot }
        listsVersion.value++
    }

    // Through the first commit's Trakt list calls (app.mediaserver.SyncPushLambda: 3 reorders, 2 deletes): the lists' Trakt ids in their new order.
    override suspend fun reorderLists(list: List<*>) {
        app.mediaserver.SyncPushLambda(3, lists, ArrayList(list))()
        listsSnapshot.update { app.player.ActionLambda(ArrayList(list.map { it.toString() }), traktLists, 18)(it) as CatalogSnapshot }
        listsVersion.value++
    }

    override suspend fun deleteList(listId: String) {
        app.mediaserver.SyncPushLambda(2, lists, listId)()
        listsSnapshot.update { app.player.ActionLambda(traktLists, listId, 17)(it) as CatalogSnapshot }
        listsVersion.value++
    }

    // Trakt orders a personal list's titles by when they were added or released, either way (odd ordinals newest first);
    // the watchlist and the other orders keep the app's own order, as does a failed request.
    override fun sortOrder(mode: LibrarySourceMode, listKey: String, option: app.library.ui.LibrarySortOption): Flow<List<String>?> = kotlinx.coroutines.flow.flow {
        val sortBy = when (option.ordinal) { 1, 2 -> "added"; 3, 4 -> "released"; else -> null }
        val token = traktToken.first()
        emit(if (mode != LibrarySourceMode.TRAKT || sortBy == null || token == null || !listKey.startsWith("list:")) null else runCatching {
            DetailsViewModel(trakt).fetchUserListItems("Bearer $token", listKey.removePrefix("list:"), "movie,show", 1, sortBy,
                if (option.ordinal % 2 == 1) "desc" else "asc").mapNotNull { element ->
                val item = element.jsonObject
                val kind = item.text("type") ?: return@mapNotNull null
                val ids = item[kind]?.jsonObject?.get("ids")?.jsonObject
                (if (kind == "show") "series" else "movie") + ":" + (ids?.text("imdb") ?: "trakt:${ids?.get("trakt")?.jsonPrimitive?.content}")
            }
        }.getOrNull())
    }

    // A failed request shows as no lists rather than ending the library's flows.
    private suspend fun traktTabs(auth: String): List<LibraryListTab> = runCatching {
        listOf(LibraryListTab(WATCHLIST_KEY, "Watchlist", LibraryListTab.Type.WATCHLIST)) +
            trakt.getUserLists(auth, "me").map { it.jsonObject }.map { list ->
                val ids = list["ids"]?.jsonObject
                val traktId = ids?.get("trakt")?.jsonPrimitive?.longOrNull
                LibraryListTab("list:$traktId", list.text("name") ?: "", LibraryListTab.Type.PERSONAL, traktId, ids?.text("slug"),
                    description = list.text("description"))
            }
    }.getOrDefault(emptyList())

    /** The titles of the watchlist and of every list, each once, with its rank in each list that holds it. */
    private suspend fun traktEntries(auth: String): List<LibraryEntry> = run {
        val byId = LinkedHashMap<String, LibraryEntry>()
        fun add(listKey: String, items: List<JsonElement>) = items.forEachIndexed { index, element ->
            val item = element.jsonObject
            val kind = item.text("type") ?: return@forEachIndexed
            val media = item[kind]?.jsonObject ?: return@forEachIndexed
            val ids = media["ids"]?.jsonObject
            val imdbId = ids?.text("imdb")
            val id = imdbId ?: "trakt:${ids?.get("trakt")?.jsonPrimitive?.content}"
            val rank = item["rank"]?.jsonPrimitive?.intOrNull ?: (index + 1)
            val entry = byId[id] ?: LibraryEntry(id, if (kind == "show") "series" else "movie", media.text("title") ?: id,
                releaseInfo = media["year"]?.jsonPrimitive?.content, imdbId = imdbId, tmdbId = ids?.get("tmdb")?.jsonPrimitive?.intOrNull,
                source = "trakt", addedAt = util.InstantParser.parse(item.text("listed_at"))?.toEpochMilli() ?: 0L)
            byId[id] = entry.copy(listRanks = entry.listRanks + (listKey to rank), sourceKeys = entry.sourceKeys + listKey)
        }
        // The watchlist's first page of movies and of shows through the first commit's WatchlistSyncLambda variant 5 and
        // app.home.BackgroundTask kind 6 (a refused page fails the whole read).
        val watchlist = TraktLibraryRepository(lists.context, trakt) { auth }
        @Suppress("UNCHECKED_CAST")
        val movies = (app.ui.WatchlistSyncLambda(watchlist, null) as suspend (Any?) -> Any?)(1) as cg.w0_2<kotlinx.serialization.json.JsonArray>
        @Suppress("UNCHECKED_CAST")
        val shows = app.home.BackgroundTask(6, watchlist)(1) as cg.w0_2<kotlinx.serialization.json.JsonArray>
        add(WATCHLIST_KEY, movies.b.orEmpty() + shows.b.orEmpty())
        // Each list's titles through the first commit's WatchSyncJob 3 (its movies, then its shows, newest listed first),
        // a few lists at a time; a title ranks where the list ranks it, else where it comes.
        val permits = kotlinx.coroutines.sync.Semaphore(3)
        val listed = kotlinx.coroutines.coroutineScope {
            traktTabs(auth).filter { it.type == LibraryListTab.Type.PERSONAL }
                .map { tab -> async { app.ui.WatchSyncJob(permits, tab, lists)(this) as Pair<String, List<LibraryEntry>> } }.awaitAll()
        }
        for ((listKey, listEntries) in listed) listEntries.forEachIndexed { index, listEntry ->
            val entry = byId[listEntry.id] ?: listEntry.copy(addedAt = listEntry.listedAt)
            byId[listEntry.id] = entry.copy(listRanks = entry.listRanks + (listKey to (listEntry.traktRank ?: (index + 1))), sourceKeys = entry.sourceKeys + listKey)
        }
        byId.values.toList()
    }

    private fun JsonObject.text(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content

    override suspend fun addEntry(entry: LibraryEntry): LibraryUpdate {
        // With Trakt as the library's source, a title that the device library doesn't hold goes on the Trakt watchlist, or
        // comes off it where the watchlist holds it (the detail's message reads the watchlist mark as in the library).
        val token = traktToken.first()
        if (token != null && sourceMode.first() == LibrarySourceMode.TRAKT && observeAllItems().first().none { it.id == entry.id && it.type == entry.type }) {
            val held = runCatching { traktEntries("Bearer $token") }.getOrDefault(emptyList()).any { it.id == entry.id && it.type == entry.type && WATCHLIST_KEY in it.sourceKeys }
            val title = kotlinx.serialization.json.buildJsonObject {
                put("title", JsonPrimitive(entry.name))
                put("ids", kotlinx.serialization.json.buildJsonObject {
                    (entry.imdbId ?: entry.id.takeIf { it.startsWith("tt") })?.let { put("imdb", JsonPrimitive(it)) }
                    entry.tmdbId?.let { put("tmdb", JsonPrimitive(it)) }
                })
            }
            val titles = kotlinx.serialization.json.buildJsonObject { put(if (entry.type == "movie") "movies" else "shows", kotlinx.serialization.json.JsonArray(listOf(title))) }
            trakt.syncWatchlist("Bearer $token", held, titles).use { check(it.isSuccessful) { "HTTP ${it.code}" } }
            listsVersion.value++
            return LibraryUpdate(isAdded = !held)
        }
        var added = false
        factory.dataStore(profileManager.activeProfileId.value, STORE_NAME).edit { prefs ->
            val current = decode(prefs[entriesKey])
            val kept = current.filterNot { it.id == entry.id && it.type == entry.type }
            added = kept.size == current.size
            val stored = if (added) listOf(entry.copy(addedAt = entry.addedAt.takeIf { it > 0 } ?: System.currentTimeMillis())) + kept else kept
            prefs[entriesKey] = json.encodeToString(entries, stored)
        }
        return LibraryUpdate(isAdded = added)
    }

    private fun decode(value: String?): List<LibraryEntry> =
        value?.let { runCatching { json.decodeFromString(entries, it) }.getOrNull() } ?: emptyList()

    companion object {
        const val STORE_NAME = "library"
        const val WATCHLIST_KEY = "watchlist"
    }
}
