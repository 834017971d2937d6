/*
 * Bundles five unrelated suspending jobs into one function object: each secondary constructor
 * fixes an integer kind and fills only the fields that job reads, and invoke dispatches on that
 * kind. Kind 0 rebuilds the continue-watching rows of a HomeViewModel from stored progress and
 * next-up snapshots. Kind 1 fills or clears the view model's trailer video and audio URL entries
 * for one key. Kind 2 feeds list-state snapshots to a row-state collector. Kind 3 runs an engine
 * load, maintains system callbacks, writes to the memory cache and wraps the result in a
 * LoadSuccess. Any other kind emits the animator duration scale on each channel signal.
 */
package app.home

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.Settings
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.WatchProgress
import engine.EngineChain
import engine.EngineStage
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import layout.ListState
import loader.LoadListener
import memory.MemoryKey
import motion.AnimatorScaleObserver
import request.LoadOptions
import request.LoadRequest
import request.LoadSuccess
import rows.ListStateReader
import app.state.MutableValue
import runtime.observeSnapshots
import selection.ContinueWatchingSelectionUtils
import sqlite.SqliteSyncManager
import trailer.TrailerPlayback
import util.toImmutableMap

/**
 * Suspending block whose work is picked by the constructor used to build it.
 */
class BackgroundSyncLambda private constructor(
    private val kind: Int,
) : suspend (Any?) -> Any? {

    /**
     * Set by kinds 0 and 1 only; every other kind leaves it uninitialized, so reading it there
     * throws.
     */
    private lateinit var viewModel: HomeViewModel

    /**
     * When this has a non-blank video URL, kind 1 applies it and never calls the trailer service.
     */
    private var cachedTrailer: TrailerPlayback? = null
    private var youtubeId: String? = null
    /**
     * Key into the view model's trailer URL map, audio URL map and missing set.
     */
    private lateinit var trailerKey: String
    private var trailerTitle: String? = null
    private var trailerHint: String? = null

    /**
     * Kind 2 inputs, passed unchanged to ListStateReader and RowStateCollector.
     */
    private lateinit var listState: ListState
    private lateinit var rowState: MutableValue<Any?>
    private lateinit var positions: Map<*, *>
    private lateinit var onChange: Function3<*, *, *, *>
    private var primaryKey: String? = null
    private var secondaryKey: String? = null
    private var scopeKey: String? = null

    /**
     * Kind 3 inputs: the stage runs the load, and request, mapped data, options and listener go
     * straight into execute.
     */
    private lateinit var engine: EngineStage
    private lateinit var request: LoadRequest
    private var mappedData: Any? = null
    private lateinit var options: LoadOptions
    private lateinit var listener: LoadListener
    /**
     * Null disables the memory-cache write and makes the returned success carry no memory key.
     */
    private var memoryKey: MemoryKey? = null
    /**
     * Read only for isPlaceholderCached; null reports false.
     */
    private var chain: EngineChain? = null

    /**
     * Kind 4 inputs: the observer is registered on uri for the length of the loop, and channel
     * delivers the signals that trigger each read.
     */
    private lateinit var resolver: ContentResolver
    private lateinit var uri: Uri
    private lateinit var observer: AnimatorScaleObserver
    private lateinit var channel: Channel<*>
    private lateinit var context: Context

    constructor(viewModel: HomeViewModel) : this(0) {
        this.viewModel = viewModel
    }

    constructor(
        cachedTrailer: TrailerPlayback?,
        youtubeId: String?,
        viewModel: HomeViewModel,
        trailerKey: String,
        trailerTitle: String?,
        trailerHint: String?,
    ) : this(1) {
        this.cachedTrailer = cachedTrailer
        this.youtubeId = youtubeId
        this.viewModel = viewModel
        this.trailerKey = trailerKey
        this.trailerTitle = trailerTitle
        this.trailerHint = trailerHint
    }

    constructor(
        listState: ListState,
        rowState: MutableValue<Any?>,
        positions: Map<*, *>,
        onChange: Function3<*, *, *, *>,
        primaryKey: String?,
        secondaryKey: String?,
        scopeKey: String?,
    ) : this(2) {
        this.listState = listState
        this.rowState = rowState
        this.positions = positions
        this.onChange = onChange
        this.primaryKey = primaryKey
        this.secondaryKey = secondaryKey
        this.scopeKey = scopeKey
    }

    constructor(
        engine: EngineStage,
        request: LoadRequest,
        mappedData: Any?,
        options: LoadOptions,
        listener: LoadListener,
        memoryKey: MemoryKey?,
        chain: EngineChain?,
    ) : this(3) {
        this.engine = engine
        this.request = request
        this.mappedData = mappedData
        this.options = options
        this.listener = listener
        this.memoryKey = memoryKey
        this.chain = chain
    }

    constructor(
        resolver: ContentResolver,
        uri: Uri,
        observer: AnimatorScaleObserver,
        channel: Channel<*>,
        context: Context,
    ) : this(4) {
        this.resolver = resolver
        this.uri = uri
        this.observer = observer
        this.channel = channel
        this.context = context
    }

    /**
     * Dispatches on kind. The receiver is ignored except by the fallback branch, which casts it to
     * a FlowCollector and throws ClassCastException if it is anything else. Kinds 0, 2 and 4
     * return Unit, kind 1 returns resolveTrailer's result and kind 3 a LoadSuccess.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? = when (kind) {
        0 -> {
            updateContinueWatchingRows(viewModel)
            Unit
        }
        1 -> resolveTrailer(viewModel)
        2 -> {
            observeRowState()
            Unit
        }
        3 -> loadFromEngine()
        else -> {
            pollAnimatorScale(receiver as FlowCollector<Float>)
            Unit
        }
    }

    /**
     * Reads both snapshot lists, with any failure treated as an empty list. It drops items removed
     * from continue watching and next-up entries whose dismissal key is stored, merges and sorts
     * the rest by the saved sort mode, then publishes landscape and portrait lists. If both lists
     * are empty or nothing survives, the UI state is left untouched.
     */
    private suspend fun updateContinueWatchingRows(vm: HomeViewModel) {
        val syncManager = vm.sqliteSyncManager
        val progressStore = vm.watchProgressRepository
        val localResult = runCatching { progressStore.readProgress() }.getOrDefault(emptyList())
        val nextUpResult = runCatching { progressStore.readNextUp() }.getOrDefault(emptyList())
        // Returning here also skips reading the dismissed keys and the sort mode.
        if (localResult.isEmpty() && nextUpResult.isEmpty()) return

        // first() takes the current stored set of dismissed next-up keys, suspending until the
        // store emits one.
        val dismissed = vm.traktSettingsDataStore.traktDismissedNextUpKeys.first()
        // Local progress entries become InProgressItem rows, each wrapping a WatchProgress copied
        // field by field from the snapshot.
        val localMapped = localResult
            .filter { !(syncManager as SqliteSyncManager).isRemovedFromContinueWatching(it.contentId) }
            .map { snapshot ->
                InProgressItem(
                    WatchProgress(
                        snapshot.contentId,
                        snapshot.contentType,
                        snapshot.name,
                        snapshot.poster,
                        snapshot.backdrop,
                        snapshot.logo,
                        snapshot.videoId,
                        snapshot.season,
                        snapshot.episode,
                        snapshot.episodeTitle,
                        snapshot.position,
                        snapshot.duration,
                        snapshot.lastWatched,
                        null,
                        snapshot.source,
                    ),
                    releaseInfo = snapshot.releaseInfo,
                    episodeDescription = snapshot.description,
                    episodeImdbRating = snapshot.imdbRating,
                    genres = snapshot.genres,
                    addonBaseUrl = snapshot.addonBaseUrl,
                )
            }
        // Next-up entries pass two filters, removal and the dismissal key derived from the content
        // id. They are then wrapped as NextUpItem with a false flag and two null trailing
        // arguments.
        val nextUpMapped = nextUpResult
            .filter { !(syncManager as SqliteSyncManager).isRemovedFromContinueWatching(it.contentId) }
            .filter { !dismissed.contains(ContinueWatchingSelectionUtils.nextUpDismissalKey(it.contentId)) }
            .map { snapshot ->
                NextUpItem(
                    NextUpInfo(
                        contentId = snapshot.contentId,
                        contentType = snapshot.contentType,
                        name = snapshot.name,
                        poster = snapshot.poster,
                        backdrop = snapshot.backdrop,
                        logo = snapshot.logo,
                        videoId = snapshot.videoId,
                        season = snapshot.season,
                        episode = snapshot.episode,
                        episodeTitle = snapshot.episodeTitle,
                        thumbnail = snapshot.thumbnail,
                        released = snapshot.released,
                        hasAired = snapshot.hasAired,
                        airDateLabel = snapshot.airDateLabel,
                        lastWatched = snapshot.lastWatched,
                        episodeDescription = snapshot.episodeDescription,
                        imdbRating = snapshot.imdbRating,
                        genres = snapshot.genres,
                        releaseInfo = snapshot.releaseInfo,
                        runtime = snapshot.runtime,
                        lastWatchedSeason = snapshot.lastWatchedSeason,
                        lastWatchedEpisode = snapshot.lastWatchedEpisode,
                        seedSeason = snapshot.seedSeason,
                        seedEpisode = snapshot.seedEpisode,
                        sortTimestamp = snapshot.sortTimestamp,
                        addonBaseUrl = snapshot.addonBaseUrl,
                    ),
                    false,
                    null,
                    null,
                )
            }

        val sortMode: ContinueWatchingSortMode = vm.layoutPreferenceDataStore.continueWatchingSortMode.first()
        // Both mapped lists are combined into one ordered list; the same sort mode is reused for
        // the per-series dedupe below.
        val allItems = ContinueWatchingSelectionUtils.mergeAndSort(localMapped, nextUpMapped, sortMode)

        if (allItems.isNotEmpty()) {
            // Splits the merged list into the landscape and portrait lists that replace the two
            // continue-watching fields.
            val (landscape, portrait) = ContinueWatchingSelectionUtils.dedupeEpisodesPerSeries(allItems, sortMode)
            // update applies the copy against the current state value, so fields other than the
            // two lists keep whatever they hold at that moment.
            vm._uiState.update { state ->
                state.copy(
                    continueWatchingItems = landscape,
                    continueWatchingPortraitItems = portrait
                )
            }
            // Set only on the path where rows were published.
            vm._isLoading.value = true
        }
    }

    /**
     * Tries the cached trailer first and then a lookup by video id. A URL is written into a map
     * only when it differs from the stored one. If neither source yields a video URL, the key is
     * marked missing and both entries are removed. For example, a preset with a video URL and a
     * blank audio URL stores the video URL and deletes any older audio URL for the key.
     */
    private suspend fun resolveTrailer(vm: HomeViewModel): Any? {
        val key = trailerKey
        val trailerUrls = vm.trailerUrls
        val trailerAudioUrls = vm.trailerAudioUrls

        // A trailer already known with a usable video URL is applied without a lookup.
        val preset = cachedTrailer
        if (preset != null) {
            val presetUrl = preset.videoUrl
            if (presetUrl != null && !presetUrl.isBlank()) {
                if (trailerUrls[key] != presetUrl) {
                    trailerUrls[key] = presetUrl
                }
                val audioUrl = preset.audioUrl
                if (audioUrl != null && !audioUrl.isBlank()) {
                    if (trailerAudioUrls[key] != audioUrl) {
                        trailerAudioUrls[key] = audioUrl
                    }
                } else {
                    // A missing or blank audio URL clears any stale audio entry, so the key never
                    // keeps audio from an earlier trailer.
                    trailerAudioUrls.remove(key)
                }
                return Unit
            }
        }

        val videoId = youtubeId
        // No video id, or no trailer service, gives null and falls through to the missing path.
        // The hint is turned into a language by trailerLanguage before the lookup.
        val resolved = if (videoId == null) {
            null
        } else {
            vm.trailerService?.resolveYoutubeTrailer(
                "https://www.youtube.com/watch?v=$videoId",
                trailerTitle,
                vm.trailerLanguage(trailerHint),
            )
        }
        val resolvedUrl = resolved?.videoUrl
        if (resolved != null && resolvedUrl != null) {
            if (trailerUrls[key] != resolvedUrl) {
                trailerUrls[key] = resolvedUrl
            }
            val audioUrl = resolved.audioUrl
            if (audioUrl != null && !audioUrl.isBlank()) {
                if (trailerAudioUrls[key] != audioUrl) {
                    trailerAudioUrls[key] = audioUrl
                }
            } else {
                trailerAudioUrls.remove(key)
            }
            return Unit
        }
        // Reached when no video URL was found. The returned value is whatever removing the key
        // from the audio map yields.
        vm.trailerMissing.add(key)
        trailerUrls.remove(key)
        return trailerAudioUrls.remove(key)
    }

    /**
     * Turns reads of listState into a snapshot flow and drops consecutive equal values. Each
     * remaining change goes to a RowStateCollector built from the row state, positions, callback
     * and keys. It suspends until the flow ends or the caller is cancelled.
     */
    private suspend fun observeRowState() {
        observeSnapshots(ListStateReader(listState, 4))
            .distinctUntilChanged()
            .collect(RowStateCollector(rowState, positions, onChange, primaryKey, secondaryKey, scopeKey))
    }

    private suspend fun loadFromEngine(): LoadSuccess {
        // The load runs first; the callback and cache steps below only act on its result.
        val result = engine.execute(request, mappedData, options, listener)

        val callbacks = engine.systemCallbacks
        // Under the callbacks' lock: while the loader is still referenced, component callbacks are
        // registered on its config context once, and the stored context records that registration.
        // When the loader reference is gone, the callbacks are shut down instead.
        synchronized(callbacks) {
            val loader = callbacks.loaderRef.get()
            if (loader != null) {
                if (callbacks.context == null) {
                    val appContext = loader.config.context
                    callbacks.context = appContext
                    appContext.registerComponentCallbacks(callbacks.componentCallbacks)
                }
            } else {
                callbacks.shutdown()
            }
        }

        // Only shareable images are written to the memory cache, and only when the request allows it.
        val key = memoryKey
        var cached = false
        if (key != null && request.memoryPolicy.writeEnabled && result.image.shareable) {
            val cache = engine.memoryCacheService.loader.memoryCache
            if (cache != null) {
                // Extras record whether the result was sampled and, when present, its disk cache
                // key, and are stored with the image.
                val extras = LinkedHashMap<String, Any>()
                extras["coil#is_sampled"] = result.isSampled
                val diskCacheKey = result.diskCacheKey
                if (diskCacheKey != null) {
                    extras["coil#disk_cache_key"] = diskCacheKey
                }
                val image = result.image
                val frozenExtras = extras.toImmutableMap()
                // The size check and the insert share the cache lock; a negative size throws
                // IllegalStateException before anything is stored.
                synchronized(cache.lock) {
                    val size = image.size
                    check(size >= 0L) { "Image size must be non-negative: $size" }
                    cache.strongCache.set(key, image, frozenExtras, size)
                }
                // Stays false when the key is null, writes are disabled, the image is not
                // shareable or the loader has no memory cache.
                cached = true
            }
        }

        val currentChain = chain
        // The memory key is reported only if the image was actually written to the cache. The last
        // flag is true only when a chain exists and reports its placeholder as cached.
        return LoadSuccess(
            result.image,
            request,
            result.dataSource,
            if (cached) memoryKey else null,
            result.diskCacheKey,
            result.isSampled,
            currentChain != null && currentChain.isPlaceholderCached,
        )
    }

    /**
     * Registers the observer, then emits the global animator duration scale for each channel
     * signal, using 1.0 when the setting is absent. The value is read through the context's
     * resolver, while registration uses the passed resolver.
     */
    private suspend fun pollAnimatorScale(collector: FlowCollector<Float>) {
        resolver.registerContentObserver(uri, false, observer)
        try {
            // Every change signal re-reads the current scale.
            val iterator = channel.iterator()
            // hasNext suspends until a signal arrives and returns false once the channel is
            // closed, ending the loop. No value is emitted before the first signal.
            while (iterator.hasNext()) {
                // The signal's content is discarded.
                iterator.next()
                val scale = Settings.Global.getFloat(
                    context.contentResolver,
                    "animator_duration_scale",
                    1.0f,
                )
                collector.emit(scale)
            }
        } finally {
            // Runs on normal end, failure or cancellation, so the observer never stays registered
            // after this call returns.
            resolver.unregisterContentObserver(observer)
        }
    }
}
