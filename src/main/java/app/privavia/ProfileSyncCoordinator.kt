package app.privavia

import com.sysalin.tv.data.local.PrivaViaSettingsDataStore
import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import data.sync.MediaKind
import data.sync.ReferenceIds
import data.sync.StreamInfo
import data.sync.SyncMode
import data.sync.WatchedItem2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import profile.ProfileManager

/**
 * The PrivaVia account sync of a profile (app.ui.MultiTaskLambda kinds 3 and 21); PrivaViaProfileSync is the one
 * that the app starts.
 */
interface ProfileSyncCoordinator {
    suspend fun sync(mode: SyncMode)

    /** Whether a sync of [scope] in [mode] is due (app.ui.CatalogActionLambda kind 12). */
    fun shouldSync(scope: PrivaViaAuthScope, mode: SyncMode): Boolean
}

/** The PrivaVia account's session of each sign-in scope; saving none signs that scope out (SettingsUpdateLambda case 3). */
interface PrivaViaSessionStore {
    suspend fun save(session: PrivaViaSession?, scope: PrivaViaAuthScope)
}

/** The PrivaVia account's lists, read again 50 ms after a change (app.ui.MultiTaskLambda kind 5). */
interface PrivaViaRepository2 {
    suspend fun refresh()

    companion object {
        suspend fun refresh(repository: PrivaViaRepository2) = repository.refresh()
    }
}

/** The watch progress of the PrivaVia account (app.ui.MultiTaskLambda kind 6 loads it, then asks for a sync). */
interface WatchProgressRepository {
    val progressSync: ProgressSync

    interface ProgressSync {
        suspend fun load()

        fun requestSync(mode: SyncMode)
    }
}

/**
 * The active profile's PrivaVia account sync while PrivaVia is on with a key (its settings page; the key is the
 * account's credential): when app.ui.CatalogActionLambda kind 13 finds it due, the titles and episodes marked watched
 * here go to the account's history through PrivaViaSyncEngine, replacing their earlier plays there, and the account's
 * paused titles (TraktSyncClient.fetchPlayback) join the profile's watch progress, as Trakt's do. The tracking
 * refresh runs it each time the app comes to the front (tracking.TrackingProgressRefreshCoordinator).
 */
class PrivaViaProfileSync(
    private val settings: PrivaViaSettingsDataStore,
    private val watched: WatchedItemsPreferences,
    private val profiles: ProfileManager,
    client: OkHttpClient,
    private val watchProgress: app.flow.WatchProgressRepository,
) : ProfileSyncCoordinator, WatchProgressRepository.ProgressSync {
    val repository = AddonRepository()
    private val api = ApiClient(client, { settings.settings.first().takeIf { it.enabled }?.apiKey?.ifBlank { null } })
    private val engine = PrivaViaSyncEngine(api, repository)

    /** Whether PrivaVia is on with a key (its settings page): the account syncs, and the library may show its lists. */
    val connected = settings.settings.map { it.enabled && it.apiKey.isNotBlank() }

    /**
     * A watched mark changed here: while PrivaVia has its key, the profile's marks go to the account 2 s later
     * (app.ui.MultiTaskLambda kind 4), marks changed together in one push.
     */
    private val markPush = object : privavia.DeferredPush() {
        override suspend fun push() {
            val scope = PrivaViaAuthScope(profiles.activeProfileId.value)
            if (connected.first()) runCatching { push(scope, watched.load(scope.id)) }
        }
    }

    private val background = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.IO)

    init {
        background.launch {
            profiles.activeProfileId.flatMapLatest { watched.watchedItemsFlow(it).drop(1) }.collect {
                markPush.pending = true
                launch(block = app.ui.MultiTaskLambda(4, markPush))
            }
        }
    }

    override fun shouldSync(scope: PrivaViaAuthScope, mode: SyncMode) = app.ui.CatalogActionLambda(repository, scope, mode, 13)() as Boolean

    override suspend fun sync(mode: SyncMode) {
        val scope = PrivaViaAuthScope(profiles.activeProfileId.value)
        repository.settingsRepository.settings.value = privavia.PrivaViaSettings(connected.first())
        repository.currentScope = scope
        if (repository.snapshot.value?.scope != scope) repository.snapshot.value = PrivaViaSyncSnapshot(scope.id.toLong(), scope = scope)
        if (!shouldSync(scope, mode)) return
        val marks = watched.load(scope.id)
        push(scope, marks)
        // The account's watched titles and episodes that this profile has not marked are marked here.
        val history = TraktSyncClient(api, scope).fetchWatched()
        watched.setWatchedItems(history.mapNotNull { record -> record.media.ids.imdb?.let { id ->
            WatchedItem(id, if (record.type == PrivaViaItemType.MOVIE) "movie" else "series", record.media.title ?: id, record.season, record.episode, record.watchedAt.toEpochMs(), record.media.poster)
        } }.filter { mark -> marks.none { it.contentId == mark.contentId && it.season == mark.season && it.episode == mark.episode } }, scope.id)
        pull(scope)
        repository.snapshot.value = repository.snapshot.value?.copy(watched = history, summary = SyncSummary(syncedAt = repository.clock()))
    }

    /** The account's paused titles join the profile's watch progress, as Trakt's do. */
    private suspend fun pull(scope: PrivaViaAuthScope) =
        watchProgress.pushProgress(TraktSyncClient(api, scope).fetchPlayback().mapNotNull { item -> item.media.ids.imdb?.let { id ->
            WatchProgress(id, if (item.type == PrivaViaItemType.MOVIE) "movie" else "series", item.media.title ?: id, item.media.poster, item.media.backdrop, null,
                if (item.type == PrivaViaItemType.MOVIE) id else "$id:${item.season}:${item.episode}", item.season, item.episode, item.title,
                (item.progress * 10).toLong(), 1000L, item.updatedAt.toEpochMs(), item.progress, source = "privavia")
        } })

    /** The account's paused titles read again while PrivaVia has its key (the integrations page's reload, ActionDispatchReference kinds 9 and 10). */
    override suspend fun load() {
        if (connected.first()) runCatching { pull(PrivaViaAuthScope(profiles.activeProfileId.value)) }
    }

    /** A sync in [mode] in the background (its connected card's sync, ActionDispatchReference kind 11); a failed one is dropped. */
    override fun requestSync(mode: SyncMode) {
        background.launch { runCatching { sync(mode) } }
    }

    /** The profile's [marks] go to the account's history (PrivaViaSyncEngine), replacing their earlier plays there. */
    private suspend fun push(scope: PrivaViaAuthScope, marks: List<WatchedItem>) = engine.syncChunks(scope, marks.map {
        WatchedItem2(StreamInfo(ReferenceIds(imdb = it.contentId), if (it.contentType == "movie") MediaKind.MOVIE else MediaKind.SHOW,
            network = it.episode?.let { episode -> StreamInfo.Episode(it.season, episode) }, displayTitle = it.title), it.watchedAt)
    }, true)

    /**
     * The account's lists as the library shows them under its PrivaVia source: its own lists, the lists it liked and
     * those it keeps from other sites, each list's titles under the list's key (mediaItemMapper leaves seasons and
     * episodes out).
     */
    suspend fun lists(): LibraryState {
        val scope = PrivaViaAuthScope(profiles.activeProfileId.value)
        val json = kotlinx.serialization.json.Json { ignoreUnknownKeys = true }
        suspend fun <T> read(path: String, serializer: kotlinx.serialization.KSerializer<T>) =
            json.decodeFromString(kotlinx.serialization.builtins.ListSerializer(serializer), api.get(path, scope = scope).body)
        suspend fun items(path: String, type: PrivaViaItemType?) = (JsonUtil.parseElement(api.get(path, scope = scope).body) as? be.f_2
            ?: throw PrivaViaIncompleteResponseException()).mapNotNull { mediaItemMapper(JsonUtil.asObject(it), type) }
        val own = read("/users/me/lists", PrivaViaLibraryListSerializer)
        val liked = read("/users/me/lists/liked", PrivaViaLikedList.serializer())
        val external = read("/users/me/lists/external", PrivaViaExternalList.serializer())
        return LibraryState(own, own.associate { "privavia:list:${it.id}" to items("/lists/${it.id}/items", it.mediaType) } +
            liked.associate { it.key to items("/lists/${it.id}/items", it.mediaType) } +
            external.associate { it.key to items("/lists/external/${it.id}/items", it.mediaType) })
    }

    /**
     * Tells the account what plays ([action] at [progress] percent), as Trakt's scrobble does: the title as
     * mapPlaybackReference finds it in the account's history; null when it has no ids that the account knows.
     */
    suspend fun scrobble(reference: StreamInfo, action: PrivaViaScrobbleAction, progress: Float): PrivaViaScrobbleReceipt? {
        val target = mapPlaybackReference(SnapshotData(repository.snapshot.value?.watched.orEmpty()), reference) ?: return null
        val body = kotlinx.serialization.json.buildJsonObject {
            put(if (target.type == PrivaViaItemType.MOVIE) "movie" else "show", kotlinx.serialization.json.buildJsonObject {
                put("ids", reference.ids.toExternalIds()?.toPayloadObject() ?: kotlinx.serialization.json.buildJsonObject {})
                target.media.title?.let { put("title", kotlinx.serialization.json.JsonPrimitive(it)) }
            })
            if (target.type == PrivaViaItemType.EPISODE) put("episode", kotlinx.serialization.json.buildJsonObject {
                put("season", kotlinx.serialization.json.JsonPrimitive(target.season)); put("number", kotlinx.serialization.json.JsonPrimitive(target.episode))
            })
            put("progress", kotlinx.serialization.json.JsonPrimitive(progress))
        }
        val answer = JsonUtil.asObject(JsonUtil.parseElement(api.request(HttpMethod.POST, "/scrobble/" + action.name.lowercase(), emptyMap(), body.toString(),
            PrivaViaAuthScope(profiles.activeProfileId.value)).body))
        return PrivaViaScrobbleReceipt(target, action, JsonUtil.stringOrNull(answer, "progress")?.toFloatOrNull() ?: progress,
            java.time.Instant.ofEpochMilli(repository.clock()).toString(), JsonUtil.longOrNull(answer, "id"))
    }
}

/** What a scrobble tells the account: the title started playing, was paused, or stopped. */
enum class PrivaViaScrobbleAction : data.sync.ActionRequest { START, PAUSE, STOP }
