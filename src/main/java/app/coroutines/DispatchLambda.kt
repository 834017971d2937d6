/*
 * Implements many small single-argument callbacks in one class. Each instance holds two captured
 * values and a switch number. On each call it casts the captures and its argument to the types
 * that branch expects, runs that branch, and returns its result, which is often Unit. The branches
 * cover listener and job removal, scroll and focus handling, DataStore corruption recovery,
 * dispose-effect registration, offset placement, stream cache tagging, HTTP and realtime client
 * setup, grid measurement, compose loop shutdown, Simkl item mapping and highlight drawing.
 * Instances share no state, and a switch number paired with captures of the wrong types fails with
 * a ClassCastException at the first cast.
 */
package app.coroutines

import android.util.Log
import collections.ItemList
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.remote.dto.AuthDiagnosticReportRequestDto
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.ServerConfiguration
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamBellebexCacheState
import com.sysalin.tv.domain.model.StreamBellebexCacheStatus
import com.squareup.moshi.JsonAdapter
import composable.ComposableBlock
import bellebex.CachedEntry
import app.bellebex.StreamKeys as BellebexCacheKeys
import app.bellebex.BellebexCredential as BellebexCheckContext
import dispatch.CallbackDispatcher
import graphics.DrawOps
import effects.BufferParseLambda
import effects.DisposeEffectLambda
import focus.FocusPropertyScope
import focus.FocusRequesterRef
import focus.FocusStatus
import geometry.OffsetOps
import graphics.FillBrush
import graphics.LayerScope
import grid.GridMeasureContext
import grid.GridSpanLayout
import grid.ItemSpan
import grid.MeasuredItemProvider
import guard.DisposedGuard
import handlers.CallbackDisposable
import handlers.EmptyDisposable
import handlers.EventCallback
import handlers.GuardedCallback
import handlers.ListenerCallback
import holders.KeyReleaseEffect
import holders.KeyedStateHolder
import holders.RequestState
import holders.ViewRequestNode
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.SupabaseClientBuilder
import io.github.jan.supabase.plugins.SupabasePluginProvider
import io.github.jan.supabase.realtime.Realtime
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.websocket.WebSockets
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.CancellationException
import jobs.JobTracker
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import app.coroutines.HandlerCallbacks as HandlerContext
import kotlinx.coroutines.runBlocking
import layout.PlaceableItem
import layout.PlacingScope
import lazylist.LazyItemsScope
import modifiers.OffsetLambdaNode
import modifiers.OffsetNode
import modifiers.PlacementOffsetNode
import monitoring.TracingConfigLambda
import network.ClientPlugins
import network.WebSocketFactoryAdapter
import node.ContentDrawer
import okio.Buffer
import prefs.PreferencesSnapshot
import realtime.WebSocketConnectLambda
import requests.UrlConfigLambda
import runtime.ComposeLoop
import runtime.LoopPhase
import runtime.ObservedState
import runtime.ScopeHandle
import runtime.StateCell
import runtime.StateRecorder
import saver.SaveFilter
import saver.StateRegistry
import serialization.AdapterCache
import simkl.SimklListItem
import simkl.SimklMappers
import app.core.SimklMediaType
import simkl.SimklSource
import simkl.SimklSyncSnapshot
import androidx.datastore.core.CorruptionException
import storedefaults.EmptyPreferences
import sync.SyncLocks
import tasks.CancellableTask
import text.TextUtils
import textfield.HighlightState
import tracking.ValueSink
import ui.ConfigBlock
import ui.RowItemContent
import ui.RowItemKeyLambda
import unit.PackedConstraints
import unit.PackedIntOffset
import util.CommonUtils

/**
 * Merged single-argument lambda; [switchId] selects which body runs on [invoke],
 * with [capturedReceiver] and [capturedArg] as its captured values.
 */
class DispatchLambda(
    @JvmField val capturedReceiver: Any?,
    @JvmField val capturedArg: Any?,
    @JvmField val switchId: Int,
) : Function1<Any?, Any?> {
    /**
     * Selects the body by switchId. Any value outside 0 to 28 falls through to the else branch,
     * which draws a highlight, so an unknown id is handled as that case rather than rejected.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (switchId) {
        // Removes the captured listener from the host's listener list; p1 is not read.
        0 -> {
            val host = capturedReceiver as ListenerHost
            val listener = capturedArg as CompletionListener
            (host.listeners as ItemList).remove(listener)
            Unit
        }
        1 -> {
            val dispatcher = capturedReceiver as ScrollDispatcher
            val node = capturedArg as ScrollableNode
            val delta = p1 as ScrollDelta
            // A reversed delta negates the offset. For example, offset 12 with reversed set is
            // dispatched as -12, and with reversed unset as 12.
            val factor = if (delta.reversed) -1.0f else 1.0f
            val offset = delta.offset
            // The offset is built by OffsetOps.copy with mode 1 when the node's axis is Horizontal
            // and mode 2 otherwise. It is then multiplied by factor and dispatched with 1 as the
            // first argument.
            dispatcher.dispatchScroll(
                1,
                OffsetOps.times(
                    if (node.axis == ScrollAxis.Horizontal) OffsetOps.copy(1, offset, 0.0f) else OffsetOps.copy(2, offset, 0.0f),
                    factor,
                ),
            )
            Unit
        }
        2 -> {
            val accumulator = capturedReceiver as DeltaAccumulator
            val onDelta = capturedArg as Function1<Any?, Any?>
            // The pending delta is read and zeroed before onDelta runs, so anything added to
            // pendingDelta during the callback is kept for the next run. For example, pending 5.0
            // is passed as 5.0 and the field becomes 0.0.
            val delta = accumulator.pendingDelta
            accumulator.pendingDelta = 0.0f
            onDelta.invoke(delta)
            Unit
        }
        3 -> {
            val tracker = capturedReceiver as JobTracker
            val job = capturedArg as Job
            // Removes the finished job while holding the monitor of the activeJobs collection; p1
            // is not read.
            synchronized(tracker.activeJobs) {
                tracker.activeJobs.remove(job)
            }
            Unit
        }
        4 -> {
            val focusedState = capturedReceiver as StateCell
            val scopeHandle = capturedArg as ScopeHandle
            val status = p1 as FocusStatus
            // Copies the focus flag into the state cell on every change. The scope is signalled
            // only when focus is gained; losing focus just sets the cell to false.
            focusedState.value = status.hasFocus
            if (status.hasFocus) {
                CommonUtils.signal(1, scopeHandle)
            }
            Unit
        }
        5 -> {
            val storeName = capturedReceiver as String
            val factory = capturedArg as ProfileDataStoreFactory
            // Runs when the profile DataStore reports corruption. Its return value becomes the
            // replacement preferences: either a snapshot parsed from the shadow copy, or empty
            // preferences.
            val ex = p1 as CorruptionException
            Log.e(
                "ProfileDataStoreFactory",
                androidx.media3.extractor.mkv.b_2.l(
                    "DataStore corrupted (", storeName, "): ", ex.message,
                    " \u2014 attempting shadow copy recovery",
                ),
            )
            val filesDir = factory.context.filesDir
            val datastoreDir = File(filesDir, "datastore")
            // The shadow file lives at filesDir/datastore/<storeName>.preferences_pb.bak. For
            // example, store name "profile" gives datastore/profile.preferences_pb.bak.
            val shadowName = CommonUtils.concat(storeName, ".preferences_pb.bak")
            val shadowFile = File(datastoreDir, shadowName)
            var recovered: Any? = null
            // A missing or zero-length shadow file skips parsing, so recovered stays null and the
            // reset path below runs.
            if (shadowFile.exists() && shadowFile.length() != 0L) {
                try {
                    // Reads the whole file into an okio Buffer; use closes the stream before
                    // parsing starts, even if the read throws.
                    val buffer = FileInputStream(shadowFile).use { stream ->
                        Buffer().also { it.readFrom(stream) }
                    }
                    // The parse runs under runBlocking, which blocks the calling thread until the
                    // parse lambda returns a snapshot.
                    val snapshot = runBlocking(
                        block = BufferParseLambda(2, buffer, null) as suspend CoroutineScope.() -> Any?,
                    ) as PreferencesSnapshot
                    Log.i(
                        "ProfileDataStoreFactory",
                        "Parsed shadow copy for $storeName (${snapshot.asMap().size} keys)",
                    )
                    recovered = snapshot
                } catch (e: Exception) {
                    // Any Exception from reading or parsing is logged and swallowed. That leaves
                    // recovered null, so a broken shadow copy ends in a reset, not a crash.
                    androidx.media3.extractor.mkv.b_2.y(
                        "Shadow copy recovery failed for ", storeName, ": ",
                        e.message, "ProfileDataStoreFactory",
                    )
                }
            }
            if (recovered != null) {
                Log.i("ProfileDataStoreFactory", "DataStore recovered from shadow copy ($storeName)")
            } else {
                Log.e(
                    "ProfileDataStoreFactory",
                    "DataStore shadow copy unavailable ($storeName) \u2014 resetting to empty preferences",
                )
                // The store name is added to resetDataStoreNames before empty preferences are
                // returned, so the factory keeps a record of every store that lost its data this
                // way.
                factory.resetDataStoreNames.add(storeName)
                recovered = EmptyPreferences.create()
            }
            recovered
        }
        6 -> {
            val dispatcher = capturedReceiver as CallbackDispatcher
            val callback = capturedArg as EventCallback
            // Registers the callback immediately, then returns a DisposeEffectLambda built with
            // the same dispatcher and callback and selector 3.
            dispatcher.register(callback)
            DisposeEffectLambda(dispatcher, callback, 3)
        }
        7 -> {
            val dispatcher = capturedReceiver as CallbackDispatcher
            val callback = capturedArg as ListenerCallback
            // Same as case 6 for a ListenerCallback; the returned dispose effect uses selector 4.
            dispatcher.register(callback)
            DisposeEffectLambda(dispatcher, callback, 4)
        }
        8 -> {
            val guard = capturedReceiver as DisposedGuard
            val onDispose = capturedArg as () -> Unit
            // The disposed flag is read under the guard's lock. If the guard is already disposed,
            // an EmptyDisposable is returned and onDispose is never wrapped. Otherwise onDispose
            // is wrapped in a GuardedCallback tied to the guard.
            val disposed = synchronized(guard.lock) {
                guard.disposed
            }
            if (disposed) {
                EmptyDisposable(0)
            } else {
                CallbackDisposable(GuardedCallback(guard, onDispose), 1)
            }
        }
        9 -> {
            val node = capturedReceiver as OffsetNode
            val placeable = capturedArg as PlaceableItem
            val scope = p1 as PlacingScope
            // Both offsets are converted with scope.toPx. rtlAware picks placeRelative; otherwise
            // place is called with the pixel offsets and 0.0f.
            if (node.rtlAware) {
                PlacingScope.placeRelative(scope, placeable, scope.toPx(node.offsetX), scope.toPx(node.offsetY))
            } else {
                scope.place(placeable, scope.toPx(node.offsetX), scope.toPx(node.offsetY), 0.0f)
            }
            Unit
        }
        10 -> {
            val node = capturedReceiver as OffsetLambdaNode
            val placeable = capturedArg as PlaceableItem
            val scope = p1 as PlacingScope
            // The provider is called on every placement and returns a Long with x in the high 32
            // bits and y in the low 32 bits. For example, packed 0x0000000A00000014 gives x 10 and
            // y 20, and a low word of 0xFFFFFFFF gives y -1 through toInt.
            val packed = (node.offsetProvider.invoke(scope) as PackedIntOffset).packed
            if (node.rtlAware) {
                // Unlike cases 9 and 11, both paths here place with a layer. rtlAware picks the
                // relative variant.
                PlacingScope.placeRelativeWithLayer(scope, placeable, (packed shr 32).toInt(), (packed and 0xffffffffL).toInt())
            } else {
                PlacingScope.placeWithLayer(scope, placeable, (packed shr 32).toInt(), (packed and 0xffffffffL).toInt(), null, 12)
            }
            Unit
        }
        11 -> {
            val node = capturedReceiver as PlacementOffsetNode
            val placeable = capturedArg as PlaceableItem
            val scope = p1 as PlacingScope
            // Same placement rule as case 9, reading offsetX and offsetY from a
            // PlacementOffsetNode.
            if (node.rtlAware) {
                PlacingScope.placeRelative(scope, placeable, scope.toPx(node.offsetX), scope.toPx(node.offsetY))
            } else {
                scope.place(placeable, scope.toPx(node.offsetX), scope.toPx(node.offsetY), 0.0f)
            }
            Unit
        }
        12 -> {
            val cachedEntries = capturedReceiver as Map<*, *>
            val checkContext = capturedArg as BellebexCheckContext
            var stream = p1 as Stream
            // A stream without a hash key is returned unchanged, as is a stream whose state is in
            // excludedStates.
            val key = BellebexCacheKeys.hashOf(stream)
            if (key != null) {
                val resolvedStates = BellebexCacheKeys.excludedStates as Iterable<Any?>
                // Streams whose cache state is already resolved keep their status.
                if (!resolvedStates.contains(stream.bellebexCacheStatus?.state)) {
                    // Presence in cachedEntries decides the state. A hit gives CACHED with the
                    // entry's file name and size; a miss gives NOT_CACHED with both null. The
                    // provider id and name come from the check context in either case.
                    val cached = cachedEntries[key] as CachedEntry?
                    val provider = checkContext.provider
                    val providerId = provider.id
                    val providerName = provider.name
                    val state = if (cached == null) StreamBellebexCacheState.NOT_CACHED else StreamBellebexCacheState.CACHED
                    val cachedName = cached?.fileName
                    val cachedSize = cached?.fileSize
                    stream = stream.copy(
                        bellebexCacheStatus = StreamBellebexCacheStatus(providerId, providerName, state, cachedName, cachedSize),
                    )
                }
            }
            stream
        }
        13 -> {
            val alphaState = capturedReceiver as ObservedState
            val scaleState = capturedArg as ObservedState
            val layer = p1 as LayerScope
            // State values are cast to Number and converted with toFloat, so Int or Float states
            // both work. The one scale value is applied to both X and Y.
            layer.setAlpha((alphaState.value as Number).toFloat())
            layer.setScaleX((scaleState.value as Number).toFloat())
            layer.setScaleY((scaleState.value as Number).toFloat())
            Unit
        }
        14 -> {
            val items = capturedReceiver as List<*>
            val onItemClick = capturedArg as (Any?) -> Unit
            val scope = p1 as LazyItemsScope
            // Only the first eight items are shown. For example, a 20-item list yields 8 row
            // entries and a 3-item list yields 3.
            val visible = items.take(8)
            val size = visible.size
            val keyLambda = RowItemKeyLambda(visible, 0)
            val content = RowItemContent(visible, onItemClick)
            // The key lambda and the content are both built from the truncated list, so item
            // indices in keys and content refer to the same elements.
            scope.items(size, null, keyLambda, ComposableBlock(802480018, content, true))
            Unit
        }
        15 -> {
            val next = capturedReceiver as FocusRequesterRef?
            val previous = capturedArg as FocusRequesterRef?
            val scope = p1 as FocusPropertyScope
            // Each focus link is set only when a requester was captured, so a null leaves that
            // direction of the scope as it was.
            if (next != null) {
                scope.next = next
            }
            if (previous != null) {
                scope.previous = previous
            }
            Unit
        }
        16 -> {
            val sentryHub = capturedReceiver as io.sentry.y3_2
            val baseUrl = capturedArg as String
            val config = p1 as HttpClientConfig<*>
            // Installs, in this order: the ClientPlugins default plugin configured by
            // TracingConfigLambda with the captured hub, then request retry, then a default
            // request built from baseUrl, then WebSockets, then response validation. Each
            // ConfigBlock number selects that plugin's configuration body.
            config.install(ClientPlugins.defaultPlugin(), TracingConfigLambda(sentryHub, 29))
            config.install(HttpRequestRetry, ConfigBlock(9))
            config.defaultRequest(UrlConfigLambda(baseUrl, 11))
            config.install(WebSockets.Plugin, ConfigBlock(10))
            config.HttpResponseValidator(ConfigBlock(11))
            Unit
        }
        17 -> {
            val serverConfig = capturedReceiver as ServerConfiguration
            val clientRef = capturedArg as Ref.ObjectRef<*>
            val config = p1 as Realtime.Config
            // The realtime URL is derived from the backend URL, and reconnect attempts wait 3
            // seconds.
            config.customUrl = TextUtils.toRealtimeUrl(serverConfig.backendUrl)
            config.reconnectDelay = 3.toDuration(DurationUnit.SECONDS)
            // The connect lambda gets clientRef, not a client, so it uses whatever client the ref
            // holds when a socket is opened.
            val connect = WebSocketConnectLambda(clientRef, null)
            config.websocketFactory = WebSocketFactoryAdapter(connect)
            Unit
        }
        18 -> {
            val spanLayout = capturedReceiver as GridSpanLayout
            val measureContext = capturedArg as GridMeasureContext
            // p1 is a line index. The result pairs each item index in that line with constraints
            // for its span, counting from the line's first item.
            val lineInfo = spanLayout.lineInfo(p1 as Int)
            var itemIndex = lineInfo.firstItemIndex
            val spans: List<*> = lineInfo.spans
            val result = ArrayList<Any?>(spans.size)
            // startSpan advances by each item's span. For example, spans 1, 2 and 1 with first
            // item 7 give items 7, 8 and 9, with constraints starting at slots 0, 1 and 3 and
            // widths 1, 2 and 1.
            var startSpan = 0
            for (index in 0 until spans.size) {
                val span = (spans[index] as ItemSpan).packedValue.toInt()
                val constraints = measureContext.childConstraints(startSpan, span)
                result.add(Pair(itemIndex, PackedConstraints(constraints)))
                itemIndex++
                startSpan += span
            }
            result
        }
        19 -> {
            val measureContext = capturedReceiver as GridMeasureContext
            val itemProvider = capturedArg as MeasuredItemProvider
            val itemIndex = p1 as Int
            val spanLayout = measureContext.spanLayout
            val slotsPerLine = spanLayout.slotsPerLine
            val span = spanLayout.spanOf(itemIndex)
            // Measures one item with constraints for its span taken from slot 0. It passes 0, the
            // span and the provider's spacing to getAndMeasure.
            itemProvider.getAndMeasure(itemIndex, measureContext.childConstraints(0, span), 0, span, itemProvider.spacing)
        }
        20 -> {
            val recorder = capturedReceiver as StateRecorder
            val sink = capturedArg as ValueSink?
            recorder.record(p1)
            if (sink != null) {
                sink.accept(p1)
            }
            Unit
        }
        21 -> {
            val loop = capturedReceiver as ComposeLoop
            val cause = capturedArg as Throwable?
            val throwable = p1 as Throwable?
            synchronized(loop.stateLock) {
                // Only a captured cause becomes the close cause. When p1 is non-null and not a
                // CancellationException, it is attached to that cause as suppressed. For example,
                // cause IOException with p1 a timeout error gives the IOException carrying the
                // timeout. With no captured cause, closeCause is null even when p1 is set.
                var closeCause: Throwable? = null
                if (cause != null) {
                    if (throwable != null && throwable !is CancellationException) {
                        cause.addSuppressed(throwable)
                    }
                    closeCause = cause
                }
                // The close cause and the ShutDown phase are written inside one stateLock block,
                // so code holding that lock sees both changes together.
                loop.closeCause = closeCause
                loop.phase.value = LoopPhase.ShutDown
            }
            Unit
        }
        22 -> {
            val node = capturedReceiver as ViewRequestNode
            val requestState = capturedArg as RequestState
            // Cancels any pending task and completes any waiting completion with Unit. Both fields
            // are then cleared, so a repeated call finds nothing to cancel or complete.
            val task: CancellableTask? = node.pendingTask
            if (task != null) {
                task.cancel()
            }
            node.pendingTask = null
            val completion = requestState.completion
            if (completion != null) {
                completion.complete(Unit)
            }
            requestState.completion = null
            Unit
        }
        23 -> {
            val holder = capturedReceiver as KeyedStateHolder
            val key = capturedArg
            // Marks the key active now and returns a KeyReleaseEffect built from the same holder
            // and key.
            holder.registeredKeys.markActive(key)
            KeyReleaseEffect(holder, key, 0)
        }
        24 -> {
            val registry = capturedReceiver as StateRegistry
            val filter = capturedArg as SaveFilter
            val restored = p1 as Map<*, *>
            // Builds a holder from the registry, the restored map passed as p1, and the filter.
            KeyedStateHolder(registry, restored, filter)
        }
        25 -> SupabaseClientBuilder.b(
            capturedReceiver as SupabasePluginProvider<*, *>,
            capturedArg,
            p1 as SupabaseClient,
        )
        26 -> {
            val adapters = capturedArg as AdapterCache
            val json = p1 as String
            // runCatching turns any failure, including malformed JSON or a wrong result type, into
            // null instead of throwing.
            runCatching {
                (adapters.reportAdapter as JsonAdapter<*>).fromJson(json) as AuthDiagnosticReportRequestDto?
            }.getOrNull()
        }
        27 -> HandlerContext.l(
            capturedReceiver as HandlerContext,
            capturedArg as androidx.media3.common.audio.b_2,
            p1 as Throwable?,
        )
        28 -> {
            val source = capturedReceiver as SimklSource
            val snapshot = capturedArg as SimklSyncSnapshot
            val item = p1 as SimklListItem
            val sourceKey = source.sourceKey
            val syncedAt = snapshot.syncedAt
            var type = "movie"
            // The result stays null when the item has no media or the media has no content id, so
            // unmappable items map to null.
            var result: LibraryEntry? = null
            val media = item.media()
            if (media != null) {
                val contentId = SimklMappers.contentId(media)
                if (contentId != null) {
                    val simklIdText = TextUtils.simklIdFrom(media.ids)
                    val simklId = simklIdText?.toLongOrNull()
                    // The type is chosen by media type ordinal. Ordinal 0 gives series, 1 keeps
                    // movie, and 2 gives series unless the raw type is exactly "movie". Any other
                    // ordinal throws NoWhenBranchMatchedException.
                    when (item.mediaType().ordinal) {
                        0 -> type = "series"
                        1 -> {}
                        2 -> if (item.rawType() != "movie") {
                            type = "series"
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val normalizedType = if (type == "tv") "series" else type
                    // A null or blank title falls back to the content id.
                    val title = media.title?.takeUnless { it.isBlank() } ?: contentId
                    val poster = SimklMappers.posterUrl(item)
                    val shape = PosterShape.POSTER
                    val year = media.year?.toString()
                    val genres = emptyList<String>()
                    val sourceKeys = setOf(sourceKey)
                    // Falls back from the watch date to the added date, then to the sync time.
                    val timestamp = SimklMappers.parseTimestamp(item.lastWatchedAt())
                        ?: SimklMappers.parseTimestamp(item.addedAt())
                        ?: syncedAt
                        ?: 0L
                    val imdbId = TextUtils.idFor("imdb", media.ids)
                    // The tmdb id becomes null when its text is missing or not a valid Int. The
                    // imdb id is kept as text.
                    val tmdbId = TextUtils.idFor("tmdb", media.ids)?.toIntOrNull()
                    // Only ANIME items get the "anime" subtype; every other type leaves it null.
                    val mediaSubtype = if (item.mediaType() == SimklMediaType.ANIME) "anime" else null
                    val rawPosterUrl = SimklMappers.posterUrl(item)
                    val syncLock = SyncLocks.lock
                    // Built with StringJoin.prefixed from the numeric Simkl id and "simkl:". It is
                    // null when the id text is missing or not a valid Long.
                    val sourceItemId = if (simklId != null) StringJoin.prefixed(simklId, "simkl:") else null
                    val sourceSlug = SimklMappers.slug(item.mediaType(), media)
                    // addedAt receives the fallback timestamp, which is 0 when neither date parses
                    // and syncedAt is null. The same poster URL fills both poster and
                    // rawPosterUrl.
                    result = LibraryEntry(
                        contentId, normalizedType, title, poster, shape, null, null, null, year, null,
                        genres, null, sourceKeys,
                        addedAt = timestamp,
                        imdbId = imdbId,
                        tmdbId = tmdbId,
                        simklId = simklId,
                        mediaSubtype = mediaSubtype,
                        rawPosterUrl = rawPosterUrl,
                        source = "simkl",
                        sourceItemId = sourceItemId,
                        sourceSlug = sourceSlug,
                    )
                }
            }
            result
        }
        else -> {
            val highlight = capturedReceiver as HighlightState
            val brush = capturedArg as FillBrush
            val drawer = p1 as ContentDrawer
            // Draws the content first and then, when the item is selected or focused, a rectangle
            // filled with the brush, so the highlight sits on top of the content.
            drawer.drawContent()
            if (highlight.selectedState.value as Boolean || highlight.focusedState.value as Boolean) {
                DrawOps.fillRect(drawer, brush, 0L, 0L, 0.0f, null, null, 0, 126)
            }
            Unit
        }
    }
}
