/*
 * Runs one of several unrelated suspend tasks picked by an integer kind, each reading its inputs
 * by casting the positional constructor arguments. The tasks cover handing a flow source to a
 * retrying collector, forwarding a failure report, resetting list scroll positions, restoring a
 * carousel index, fetching and caching meta, looking up trailers, migrating a legacy discover
 * preference, draining a channel, and resolving recommendations concurrently. No state is kept
 * between calls; a kind paired with arguments of the wrong types fails with ClassCastException at
 * the first cast.
 */
package app.coroutines

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import app.coroutines2.TrailerFetchBlock
import app.data.CachedMeta
import app.data.MetaRepository
import app.gestures.runInScope
import app.home.HeroCarouselRow
import app.home.MediaType2
import r2.a0_2 as FlowSource
import mappers.toMeta as toDomain
import app.media2.TrailerRepository
import app.media2.TrailerResult
import app.motion.MotionController
import app.logging.RequestLogger
import tmdb.TmdbMetadataService as RecommendationResolver
import seldaria.ChannelSyncHelper
import com.manitux.nuviotv.R
import com.sysalin.tv.data.local.DiscoverLocationMigration
import com.sysalin.tv.data.local.DiscoverPreferenceKeys
import com.sysalin.tv.data.remote.api.TmdbDiscoverResult as TmdbRecommendationResult
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.WatchProgress
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Several suspend blocks sharing one class; [kind] selects the block and [run]'s
 * receiver is the value the block is invoked with.
 */
@Suppress("UNCHECKED_CAST")
class SuspendTask2(
    private val kind: Int,
    private val firstArg: Any? = null,
    private val secondArg: Any? = null,
    private val thirdArg: Any? = null,
    private val fourthArg: Any? = null,
    private val fifthArg: Any? = null,
    private val sixthArg: Any? = null
) {
    /**
     * Kinds 0 to 8 map to their own tasks and any other value runs the recommendations task; kinds
     * 0, 7 and the fallback require the receiver to be a CoroutineScope.
     */
    suspend fun run(receiver: Any?): Any? = when (kind) {
        0 -> runFlowCollection(receiver as CoroutineScope)
        1 -> runReportFailure()
        2 -> runSyncLocks()
        3 -> runSearchIndex()
        4 -> runMetaFetch()
        5 -> runTrailerFetch()
        6 -> runProfileFlags(receiver)
        7 -> runChannelCollect(receiver as CoroutineScope)
        // This kind uses only the fifth and sixth arguments and ignores the receiver.
        8 -> (fifthArg as ChannelSyncHelper).reconcileWatchProgress(sixthArg as List<WatchProgress>)
        else -> runRecommendations(receiver as CoroutineScope)
    }

    private suspend fun runFlowCollection(scope: CoroutineScope) {
        val source = secondArg as FlowSource
        // The source is passed both directly and wrapped in the continuation; note the sixth
        // argument is handed to the block before the fifth.
        runInScope(
            source,
            RetryBlock(
                scope,
                CollectionRowContinuation2(source),
                thirdArg as Function1<Any?, Unit>,
                fourthArg as Function1<Any?, Unit>,
                sixthArg as Function3<Any?, Any?, Any?, Any?>,
                fifthArg as Function1<Any?, Unit>,
                null
            )
        )
    }

    /**
     * The fourth and fifth arguments may be null, but the sixth must be a non-null Throwable or
     * the cast fails.
     */
    private suspend fun runReportFailure() {
        (firstArg as RequestLogger).report(
            secondArg as String,
            thirdArg as String,
            fourthArg as String?,
            fifthArg as Int?,
            sixthArg as Throwable
        )
    }

    /** Scrolls every list back to the top once the shown meta changes. */
    private suspend fun runSyncLocks() {
        val meta = firstArg as Meta
        val lastMetaId = sixthArg as MutableState<String?>
        // Repeat runs for the same meta id do nothing; the id is stored before scrolling, so a run
        // cancelled mid-scroll is not retried for that id.
        if (lastMetaId.value == meta.id) return
        lastMetaId.value = meta.id
        for (listState in listOf(secondArg, thirdArg, fourthArg, fifthArg)) {
            listState as LazyListState
            // Lists already at item 0 with offset 0 are left alone.
            if (listState.firstVisibleItemIndex != 0 || listState.firstVisibleItemScrollOffset != 0) {
                listState.scrollToItem(0, 0)
            }
        }
    }

    private suspend fun runSearchIndex() {
        val row = fourthArg as HeroCarouselRow
        // The task only acts while the value held in the third argument equals this row's key.
        if ((thirdArg as State<*>).value != row.key) return
        val savedIndex = (fifthArg as State<Int?>).value
        // A saved index of 7 with 5 entries clamps to 4; with no entries the upper bound is raised
        // to 0 so coerceIn never gets a max below its min, giving index 0.
        val index = (savedIndex ?: 0).coerceIn(0, (row.items.entries.size - 1).coerceAtLeast(0))
        val listState = sixthArg as LazyListState
        // A scroll already in progress is not interrupted.
        if (listState.isScrollInProgress) return
        // Any failure from the scroll is swallowed here.
        runCatching { listState.scrollToItem(index, 0) }
    }

    private suspend fun runMetaFetch(): Meta? {
        val repository = firstArg as MetaRepository
        val metaPath = secondArg as String
        val cacheId = thirdArg as String
        // The outer finally clears the in-flight entry on every exit path: success, null result,
        // logged failure or cancellation.
        try {
            try {
                val response = repository.api.getMeta(metaPath)
                if (response.isSuccessful) {
                    val dto = response.body()?.meta
                    if (dto != null) {
                        val meta = dto.toDomain(repository.context.getString(R.string.episodes_episode))
                        // Expiry is the current time plus the TTL derived from the Cache-Control
                        // header.
                        val ttl = repository.cacheTtl(response.headers()["Cache-Control"])
                        val cached = CachedMeta(meta, System.currentTimeMillis() + ttl)
                        // The same CachedMeta instance is stored under two keys: the cache id and
                        // a key built from the addon base URL plus the fifth and sixth arguments.
                        repository.metaCache[cacheId] = cached
                        repository.addonCache[
                            repository.cacheKey((fourthArg as Addon).baseUrl, fifthArg as String, sixthArg as String)
                        ] = cached
                        return meta
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so it is not logged as a fetch failure.
                throw e
            } catch (e: Exception) {
                Log.w("MetaRepository", "Primary meta fetch failed for $metaPath: ${e.message}")
            }
            // A non-successful response, a missing body or meta, or a caught exception all end
            // here with null.
            return null
        } finally {
            repository.inFlight.remove(cacheId)
        }
    }

    private suspend fun runTrailerFetch(): Any? {
        val repository = thirdArg as TrailerRepository
        try {
            val quality = repository.qualityProvider()
            // If no video id can be derived, or it is blank, the cache is skipped and the direct
            // fetch below runs with a null second argument.
            val videoId = repository.videoIdOf(fourthArg as String)
            if (videoId != null && !videoId.isBlank()) {
                // The key joins id and quality with a pipe, so id abc at quality hd gives abc|hd,
                // and the same video at another quality is cached separately.
                val cacheKey = "$videoId|$quality"
                val cached = repository.cachedTrailer(cacheKey)
                if (cached != null) {
                    Log.d("TrailerService", "YouTube cache hit for key=" + repository.formatKey(videoId))
                    return cached
                }
                // The key and a fetch block are handed to deduplicated, and its result is cast to
                // a nullable TrailerResult.
                return repository.deduplicated(
                    cacheKey,
                    TrailerFetchBlock(
                        repository,
                        cacheKey,
                        fourthArg as String,
                        quality,
                        fifthArg as String?,
                        sixthArg as String?,
                        null
                    )
                ) as TrailerResult?
            }
            return repository.fetchYoutubeTrailer(
                fourthArg as String,
                null,
                quality,
                fifthArg as String?,
                sixthArg as String?
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Every non-cancellation exception from either path is logged and turned into a null
            // result.
            Log.e("TrailerService", "Error getting trailer from YouTube: ${e.message}", e)
            return null
        }
    }

    /**
     * Runs the data migrations over the starting preferences. The legacy discover flag is
     * turned into a discover location and then removed; a cleanup is queued per migration run.
     */
    private fun runProfileFlags(receiver: Any?): Any? {
        // Each migration in the list must be a DiscoverLocationMigration; the receiver supplies
        // the starting preferences.
        val migrations = fifthArg as List<DataMigration<Preferences>>
        val cleanUps = sixthArg as MutableList<suspend () -> Unit>
        var data = receiver as Preferences
        for (migration in migrations) {
            migration as DiscoverLocationMigration
            // Because data is replaced after the legacy key is removed, later migrations no longer
            // see that key, so only the first one queues a cleanup and rewrites anything.
            if (data.contains(DiscoverPreferenceKeys.LEGACY_DISCOVER_ENABLED)) {
                cleanUps.add { migration.cleanUp() }
                val prefs = data.toMutablePreferences()
                val legacyEnabled = prefs[DiscoverPreferenceKeys.LEGACY_DISCOVER_ENABLED]
                // An existing discover location is never overwritten; only the legacy flag is
                // removed in that case.
                if (legacyEnabled != null && prefs[DiscoverPreferenceKeys.DISCOVER_LOCATION] == null) {
                    // A stored name that is not a valid enum constant becomes null, and OFF is
                    // treated the same as no stored value.
                    val stored = prefs[DiscoverPreferenceKeys.PREVIOUS_DISCOVER_LOCATION]
                        ?.let { name -> runCatching { DiscoverLocation.valueOf(name) }.getOrNull() }
                        ?.takeIf { it != DiscoverLocation.OFF }
                    // Legacy true with a stored location keeps that location; legacy false, or
                    // true with nothing usable stored, falls back to the legacy conversion.
                    val location = if (!legacyEnabled || stored == null) {
                        DiscoverLocation.fromLegacySearchDiscoverEnabled(legacyEnabled)
                    } else {
                        stored
                    }
                    prefs[DiscoverPreferenceKeys.DISCOVER_LOCATION] = location.name
                }
                prefs.remove(DiscoverPreferenceKeys.LEGACY_DISCOVER_ENABLED)
                data = prefs.toPreferences()
            }
        }
        return data
    }

    /** Handles each received item, skipping to the newest one already waiting in the channel. */
    private suspend fun runChannelCollect(scope: CoroutineScope) {
        val channel = thirdArg as Channel<Any?>
        for (item in channel) {
            // At most one extra waiting item is taken, so the received item is replaced by the one
            // queued right behind it; anything further stays for later iterations.
            val latest = channel.tryReceive().getOrNull() ?: item
            // Each item is handled in its own launched coroutine, so the loop never waits for
            // handling and several handlers may run at once.
            scope.launch(
                block = ChannelItemHandler(
                    latest,
                    fourthArg as MotionController,
                    fifthArg as MutableState<Any?>,
                    sixthArg as MutableState<Any?>,
                    null
                )
            )
        }
    }

    /**
     * Every result is resolved in its own async in the given scope; awaitAll keeps input order and
     * fails if any one fails, null outcomes are dropped, and an empty input gives an empty list.
     */
    private suspend fun runRecommendations(scope: CoroutineScope): List<*> {
        val results = secondArg as List<TmdbRecommendationResult>
        val language = thirdArg as String
        val resolver = fourthArg as RecommendationResolver
        val firstOption = fifthArg as String
        val secondOption = sixthArg as String
        return results
            .map { result ->
                scope.async(
                    block = MediaType2(result, language, resolver, firstOption, secondOption, null)
                )
            }
            .awaitAll()
            .filterNotNull()
    }
}
