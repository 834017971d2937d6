package app.core

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.coroutines.AppScopes
import app.flow.WatchProgressRepository
import com.sysalin.tv.data.local.SettingsStoreFactory
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import data.sync.MediaKind
import data.sync.ReferenceIds
import data.sync.StreamInfo
import data.sync.SyncMode
import data.sync.WatchedItem2
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import profile.ProfileManager

/** A title that the Simkl account has watched, by its key [id] (its IMDb id). */
@Serializable
data class SimklSnapshotItem(val id: String, val type: SimklMediaType, val media: SimklMedia)

/** The account's watched titles as last synced, kept per profile. */
@Serializable
data class SimklSnapshot(val items: List<SimklSnapshotItem> = emptyList())

/** What the repository resumes from: the active profile's last synced snapshot (empty until it is loaded). */
data class ResumeInput(val snapshot: SimklSnapshot = SimklSnapshot())

/** How the last Simkl sync ended. */
sealed interface SyncResult {
    object Pending : SyncResult
    data class Success(val pulled: Int, val pushed: Int) : SyncResult
    data class Failed(val reason: PlaybackQueue) : SyncResult
}

/** Which profile's library the repository holds: [version] moves on at each switch, so work begun for another profile is not kept. */
class ProfileSession {
    val version = MutableStateFlow(0)
}

/** Applies the synced titles to the profile's watch progress, as watched to the end. */
class WatchedRule(private val watchProgress: WatchProgressRepository, private val session: ProfileSession) {
    suspend fun apply(version: Int, watched: List<WatchProgress>) {
        if (version == session.version.value) watchProgress.pushProgress(watched)
    }
}

/** A scrobble that Simkl did not take, kept to be sent again. */
data class PendingScrobble(val action: String, val item: JsonObject, val progress: Float)

/**
 * The Simkl library of the active profile, kept on the device and synced with the account: a sync
 * pulls the account's watched titles (into the profile's watch progress, the [rule]), pushes the
 * movies that the profile watched here, and drops the titles that left the account's history. The
 * snapshot is stored per profile; [state] is the library made from it (libraryOf), which the
 * scrobbles update.
 */
class ProfileRepository(
    val auth: SimklAuthRepository,
    val loader: SimklLoader,
    val holder: ProfileManager,
    val watchProgress: WatchProgressRepository,
    private val stores: SettingsStoreFactory,
) {
    val mutex = Mutex()
    val session = ProfileSession()
    val resumeInput = MutableStateFlow(ResumeInput())
    val state = MutableStateFlow(RemoteRequest())
    val syncResult = MutableStateFlow<SyncResult>(SyncResult.Pending)
    val rule = WatchedRule(watchProgress, session)
    val failedScrobbles = mutableListOf<PendingScrobble?>()

    /** The active profile's switches (CollectorLambda kind 9 hands each to SyncCollector kind 6). */
    val eventBus = EventBus(holder.activeProfileId)
    var lastProfileId: Int? = null
    /** The profile whose library was last loaded (refreshProfile); a sync waits for the active one's. */
    private val loaded = MutableStateFlow<Int?>(null)
    internal val json = Json { ignoreUnknownKeys = true }
    private val scope = AppScopes.createScope(SupervisorJob())

    init {
        SimklCollector(this).start(scope)
    }

    suspend fun awaitLoaded() {
        kotlinx.coroutines.flow.combine(loaded, holder.activeProfileId) { id, active -> id == active }.first { it }
    }

    /** Stores [snapshot] for the active profile; gives the library that it makes. */
    suspend fun save(snapshot: SimklSnapshot): RemoteRequest {
        stores.dataStore(holder.activeProfileId.value, STORE).edit { it[KEY] = json.encodeToString(SimklSnapshot.serializer(), snapshot) }
        return libraryOf(snapshot)
    }

    /** The snapshot's titles as the profile's watch progress. */
    fun describe(snapshot: SimklSnapshot): List<WatchProgress> = snapshot.items.map { item ->
        WatchedItem(item.id, if (item.type == SimklMediaType.MOVIES) "movie" else "series", item.media.title ?: item.id,
            watchedAt = System.currentTimeMillis(), poster = item.media.poster, trackingProviderId = "simkl",
            trackingProviderItemId = item.media.ids["simkl"]?.jsonPrimitive?.contentOrNull).toWatchProgress()
    }

    suspend fun syncProfiles(mode: SyncMode) = runSync(mode)

    /** One sync with the account; its outcome goes to [syncResult]. */
    suspend fun runSync(mode: SyncMode) {
        if (!auth.authStateFlow.value.isAuthenticated) {
            syncResult.value = SyncResult.Failed(PlaybackQueue.NOT_SIGNED_IN)
            return
        }
        awaitLoaded()
        val remote = try {
            listOf("movies" to SimklMediaType.MOVIES, "shows" to SimklMediaType.SHOWS).flatMap { (type, kind) ->
                loader.watchedItems(type).mapNotNull { media -> media.imdb()?.let { SimklSnapshotItem(it, kind, media) } }
            }
        } catch (e: SyncErrorException) {
            syncResult.value = SyncResult.Failed(e.error)
            return
        }
        val remoteIds = remote.mapTo(HashSet()) { it.id }
        // Titles taken out of the account's history since the last sync leave the snapshot.
        PruneSyncedItemsLambda(resumeInput.value.snapshot.items.mapTo(HashSet()) { it.id } - remoteIds, this)()
        // Movies watched here that the account does not have go to its history.
        val watchedHere = watchProgress.progress.first()
            .filter { it.isCompleted && it.contentType == "movie" && it.source != "simkl_playback" && it.contentId.startsWith("tt") && it.contentId !in remoteIds }
            .map { SimklSnapshotItem(it.contentId, SimklMediaType.MOVIES, SimklMedia(title = it.name, ids = mapOf("imdb" to JsonPrimitive(it.contentId)))) }
        if (watchedHere.isNotEmpty()) loader.setWatched(watchedHere.map { it.media }, emptyList(), true)
        mutex.withLock {
            val version = session.version.value
            val snapshot = SimklSnapshot(remote + watchedHere)
            val next = save(snapshot)
            rule.apply(version, describe(SimklSnapshot(remote)))
            if (version == session.version.value) {
                state.value = next
                resumeInput.value = ResumeInput(snapshot)
            }
        }
        syncResult.value = SyncResult.Success(remote.size, watchedHere.size)
    }

    /** Sends a scrobble; one that fails is kept and sent again a minute later (ScrobbleRetryLambda). */
    suspend fun scrobble(action: String, item: JsonObject, progress: Float): SimklScrobbleResult? = try {
        loader.scrobble(action, item, progress).also { result -> state.update { it.applyUpdate(result, System.currentTimeMillis()) } }
    } catch (e: Exception) {
        val index = synchronized(failedScrobbles) { failedScrobbles.add(PendingScrobble(action, item, progress)); failedScrobbles.size - 1 }
        scope.launch { ScrobbleRetryLambda(this@ProfileRepository, index, System.currentTimeMillis() + RETRY_DELAY_MS)() }
        null
    }

    /** At [timestamp], sends the failed scrobble at [index] once more and applies what Simkl answered to the library. */
    suspend fun retryAt(index: Int, timestamp: Long) {
        delay(timestamp - System.currentTimeMillis())
        val pending = synchronized(failedScrobbles) { failedScrobbles.getOrNull(index) } ?: return
        val result = runCatching { loader.scrobble(pending.action, pending.item, pending.progress) }.getOrNull() ?: return
        synchronized(failedScrobbles) { failedScrobbles[index] = null }
        state.update { it.applyUpdate(result, timestamp) }
    }

    companion object {
        private const val STORE = "simkl_library"
        private val KEY = stringPreferencesKey("snapshot")
        const val RETRY_DELAY_MS = 60_000L

        /** Loads the library that profile [id] last synced, moving the repository's version on. */
        suspend fun refreshProfile(id: Int, repo: ProfileRepository) = repo.mutex.withLock {
            repo.session.version.value++
            val stored = repo.stores.dataStore(id, STORE).data.first()[KEY]
            val snapshot = stored?.let { repo.json.decodeFromString(SimklSnapshot.serializer(), it) } ?: SimklSnapshot()
            repo.resumeInput.value = ResumeInput(snapshot)
            repo.state.value = libraryOf(snapshot)
            repo.lastProfileId = id
            repo.loaded.value = id
        }

        /** The snapshot's titles as library entries: a receipt of history additions applied to an empty library. */
        fun libraryOf(snapshot: SimklSnapshot) = RemoteRequest().applyReceipt(SimklReceipt(BellebexToggleAction(snapshot.items.map {
            val ref = StreamInfo(ReferenceIds(imdb = it.id), if (it.type == SimklMediaType.MOVIES) MediaKind.MOVIE else MediaKind.SHOW,
                displayTitle = it.media.title, posterUrl = it.media.poster)
            SimklResolvedHistoryMutation(WatchedItem2(ref, null), PlaybackRepository.COMPLETED, it.type, null)
        })), System.currentTimeMillis())

        private fun SimklMedia.imdb() = ids["imdb"]?.jsonPrimitive?.contentOrNull
    }
}
