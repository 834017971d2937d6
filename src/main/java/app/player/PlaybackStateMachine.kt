package app.player

import app.core.SimklAuthRepository
import app.data.MetaRepository
import app.flow.WatchProgressRepository
import app.media2.TrailerRepository
import app.privavia.PrivaViaRatingsClient
import app.home3.CatalogRowCallbacks
import com.sysalin.tv.data.local.IdExpiryStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.PlaybackPreference
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.PrivaViaSettingsDataStore
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.local.TrailerSettingsDataStore
import com.sysalin.tv.data.local.DelayPreference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import app.media2.TrailerResult
import app.state.StateUpdate
import com.sysalin.tv.domain.model.MetaPreview
import java.util.concurrent.ConcurrentHashMap
import com.sysalin.tv.data.local.SyncProvider
import playback.TrailerPlayerPool
import repository.TraktRelatedService
import simkl.SimklRelatedService
import tmdb.TmdbIdResolver
import tmdb.TmdbMetadataService

/**
 * The player route's post-play state (the entries shown when a title ends: more like this,
 * trailers, ratings), kept apart from the player's own UI state. The player host builds it over
 * the playback runtime and destroys it when the route closes; its entries load in the post-play
 * tasks (app/ui SuspendTask kinds 8 and 9), which add their members as they join the build.
 */
class PlaybackStateMachine(
    val host: PlayerViewModel,
    val playerSettingsDataStore: PlayerSettingsDataStore,
    val metaRepository: MetaRepository,
    val tmdbService: TmdbIdResolver,
    val tmdbMetadataService: TmdbMetadataService,
    val tmdbSettingsDataStore: TmdbSettingsDataStore,
    val privaViaRepository: PrivaViaRatingsClient,
    val privaViaSettingsDataStore: PrivaViaSettingsDataStore,
    val traktRelatedService: TraktRelatedService,
    val traktAuthDataStore: PlaybackPreference,
    val traktSettingsDataStore: DelayPreference,
    val simklRelatedService: SimklRelatedService,
    val simklAuthRepository: SimklAuthRepository,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    val watchProgressRepository: WatchProgressRepository,
    val watchedSeriesStateHolder: IdExpiryStore,
    val trailerService: TrailerRepository,
    val trailerSettingsDataStore: TrailerSettingsDataStore,
    val trailerPlayerPool: TrailerPlayerPool,
    val viewModelScope: CoroutineScope,
) {
    /** The post-play entry being shown: the index of the entry whose trailer loads (-1: none). */
    val state = MutableStateFlow<Any?>(AddonSyncState())

    /** The post-play items, by index: StateBranchCoroutine kind 1 loads each (app.ui.SuspendTask kind 9). */
    val catalogs = mutableListOf<MetaPreview>()

    /** Each loaded item as shown, by index, with its trailer once fetched. */
    val entries = MutableStateFlow<Map<Int, PostPlayEntry>>(emptyMap())

    /** The loaded items whose trailer is still to fetch, by index (app.ui.SuspendTask kind 8). */
    val pending = ConcurrentHashMap<Int, MetaPreview>()

    /** False once destroyed: no entry is fetched or started after that. */
    var isActive = true

    /** The entry load waiting for the running one to finish. */
    var queued: Job? = null

    /** The sync service that related titles come from (loadMoreLikeThis). */
    val syncSettings = SyncProviderSettings(simklAuthRepository, traktAuthDataStore)

    init {
        host.playbackStateMachine = this
    }

    // The addon sync's view of the machine (MetadataCoroutine.syncInstalled): its state, the mark it sets while an entry
    // syncs, the entry shown and queued (as SuspendTask kind 9 does; [target] is not read) and its trailer fetched (kind 8).
    @Suppress("UNCHECKED_CAST")
    val mutableState get() = state as MutableStateFlow<AddonSyncState>
    val syncingFlag = true

    suspend fun runItemAction(index: Int, item: MetaPreview, target: app.home.ActionTarget, ratings: RatingPreferences) {
        applyEntry(this, index, item, ratings)
        publishEntry(this, index, item, ratings)
    }

    suspend fun trackRepositoryProgress(index: Int) = app.ui.SuspendTask(8, index, null, this).invoke(null)

    fun destroy() {
        isActive = false
        queued?.cancel()
        queued = null
        state.value = AddonSyncState()
    }

    companion object {
        fun load(machine: PlaybackStateMachine, index: Int): MetaPreview? = machine.catalogs.getOrNull(index)

        /**
         * Shows the item with the ratings that the preferences let through (IMDb's only with standard ratings on); while
         * PrivaVia is on, its ratings in the settings' order go on the item (CatalogRowCallbacks' last kind).
         */
        suspend fun applyEntry(machine: PlaybackStateMachine, index: Int, item: MetaPreview, ratings: RatingPreferences) {
            var shown = if (ratings.showStandardRatings) item else item.copy(imdbRating = null)
            if (ratings.isPrivaViaActive) {
                val settings = machine.privaViaSettingsDataStore.settings.first()
                runCatching { machine.privaViaRepository.fetchRatings(item.imdbId ?: item.id, settings) }.getOrNull()
                    ?.let { shown = CatalogRowCallbacks(it, settings.ratingOrder, 7)(shown) as MetaPreview }
            }
            machine.entries.update { it + (index to PostPlayEntry(shown, null)) }
        }

        /** Queues the item's trailer fetch. */
        fun publishEntry(machine: PlaybackStateMachine, index: Int, item: MetaPreview, ratings: RatingPreferences) {
            machine.pending[index] = item
        }

        fun updateEntry(machine: PlaybackStateMachine, index: Int, update: StateUpdate) =
            machine.entries.update { entries -> entries[index]?.let { entries + (index to update(it) as PostPlayEntry) } ?: entries }

        fun startQueued(machine: PlaybackStateMachine, job: Job) {
            machine.queued = null
            job.start()
        }
    }
}

/** A post-play item as shown, and its trailer (null until fetched or when none was found). */
data class PostPlayEntry(val item: MetaPreview, val trailer: TrailerResult?)

/** No setting stores a choice of sync service: Simkl while signed in to it, else Trakt while signed in to it, else none. */
class SyncProviderSettings(simkl: SimklAuthRepository, trakt: PlaybackPreference) {
    val syncProviderFlow: Flow<SyncProvider?> = combine(simkl.authStateFlow, trakt.accessToken) { simklAuth, traktToken ->
        if (simklAuth.isAuthenticated) SyncProvider.SIMKL else if (traktToken != null) SyncProvider.TRAKT else null
    }
}

/** The player settings that PlayerHost.uniqueSettingsFlow tells apart; a change of any other setting gives no new value. */
data class Dummy(
    val useExternalPlayer: Int,
    val defaultSubtitle: String,
    val subtitleSize: Int,
    val subtitleTextColor: Int,
    val subtitleBackgroundColor: Int,
    val subtitleFontWeight: Boolean,
    val subtitleStyle: com.sysalin.tv.data.local.LocalSettingsStore,
    val subtitleVerticalOffset: Int,
    val subtitleLetterSpacing: Float,
    val subtitleAutoSyncEnabled: Boolean,
    val subtitleAutoSyncEnglishOnly: Boolean,
    val subtitleAutoSyncProvider: String,
    val decoderPriority: Int,
    val gestureSeekEnabled: Boolean,
    val seekDurationToggleSeconds: Int,
)
